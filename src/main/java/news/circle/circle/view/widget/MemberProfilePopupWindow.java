/*
 * Builds a small member-actions menu whose rows depend on two role strings: the viewer's role and
 * the role of the member being acted on. The constructor inflates the layout, shows or hides rows,
 * sets their labels through localized string lookups and wires each visible row to a handler.
 * Every handler forwards one action string to the listener given through setListener and then
 * dismisses the popup, so setListener has to be called before the user taps a row.
 */
package news.circle.circle.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatTextView;

import news.circle.circle.R;
import news.circle.circle.interfaces.MemberProfileMenuListener;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Utility;

public class MemberProfilePopupWindow extends PopupWindow {

    /**
     * Receives the action strings; it stays null until setListener is called.
     */
    public MemberProfileMenuListener listener;


    public MemberProfilePopupWindow(Context context, String viewerRole, String memberRole, ClevertapRepository clevertapRepository, ClevertapUtils clevertapUtils) {
        super(context);
        //setting layout
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View contentView = layoutInflater.inflate(R.layout.member_profile_popup_menu_layout, null, false);
        setContentView(contentView);

        // Together with the background drawable set next, focusable and outside-touchable let a
        // tap outside the menu close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.user_post_menu_bg));

        FrameLayout one = contentView.findViewById(R.id.one);
        FrameLayout two = contentView.findViewById(R.id.two);
        AppCompatTextView oneText = contentView.findViewById(R.id.one_text);
        AppCompatTextView twoText = contentView.findViewById(R.id.two_text);
        AppCompatTextView threeText = contentView.findViewById(R.id.three_text);



        try {
            // An owner viewing an admin gets three rows (transfer, remove admin, remove); an owner
            // viewing any other role gets two (make admin, remove); an admin viewer gets only the
            // remove row; any other viewer role dismisses at once. A null viewerRole, or a null
            // memberRole when the viewer is an owner, throws from equals and lands in the catch,
            // which also dismisses.
            if(viewerRole.equals("owner")){
                if(memberRole.equals("admin")){
                    one.setVisibility(View.VISIBLE);
                    two.setVisibility(View.VISIBLE);
                    threeText.setVisibility(View.VISIBLE);
                    oneText.setText(Utility.getLocalizedString(context, "str_transfer_owner", R.string.str_transfer_owner));
                    twoText.setText(Utility.getLocalizedString(context, "str_remove_admin", R.string.str_remove_admin));
                    threeText.setText(Utility.getLocalizedString(context, "str_remove_from_channel", R.string.str_remove_from_channel));

                    one.setOnClickListener(this::transferOwnership);
                    two.setOnClickListener(this::removeAdmin);
                    threeText.setOnClickListener(this::removeFromChannel);
                }else{
                    one.setVisibility(View.VISIBLE);
                    two.setVisibility(View.GONE);
                    threeText.setVisibility(View.VISIBLE);
                    oneText.setText(Utility.getLocalizedString(context, "str_make_admin", R.string.str_make_admin));
                    threeText.setText(Utility.getLocalizedString(context, "str_remove_from_channel", R.string.str_remove_from_channel));

                    one.setOnClickListener(this::makeAdmin);
                    // Row two stays hidden here and gets no click handler; the remove row uses
                    // removeMember rather than removeFromChannel.
                    threeText.setOnClickListener(this::removeMember);
                }
            }else if(viewerRole.equals("admin")){
                one.setVisibility(View.GONE);
                two.setVisibility(View.GONE);
                threeText.setVisibility(View.VISIBLE);
                threeText.setText(Utility.getLocalizedString(context, "str_remove_from_channel", R.string.str_remove_from_channel));
                // An admin viewer can only remove the member.
                threeText.setOnClickListener(this::removeMemberFromAdmin);
            }else{
                dismiss();
            }
        } catch (Exception e){
            dismiss();
        }
    }

    /**
     * The listener call comes before dismiss: if setListener was never called, the call throws,
     * the catch prints the trace and the menu stays open.
     */
    private void transferOwnership(View view) {
        try {
            listener.onMemberMenuAction("transfer_ownership");
            dismiss();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void removeAdmin(View view) {
        try {
            listener.onMemberMenuAction("remove_admin");
            dismiss();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * removeFromChannel, removeMember and removeMemberFromAdmin all send "remove_channel", so the
     * listener receives the same string whichever branch built the menu.
     */
    private void removeFromChannel(View view) {
        try {
            listener.onMemberMenuAction("remove_channel");
            dismiss();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void makeAdmin(View view) {
        try {
            listener.onMemberMenuAction("make_admin");
            dismiss();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void removeMember(View view) {
        try {
            listener.onMemberMenuAction("remove_channel");
            dismiss();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void removeMemberFromAdmin(View view) {
        try {
            listener.onMemberMenuAction("remove_channel");
            dismiss();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No null check is made; a null listener makes every row handler throw inside its catch.
     */
    public void setListener(MemberProfileMenuListener listener) {
        this.listener = listener;
    }
}
