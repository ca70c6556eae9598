/*
 * Shows an editable list of rules, one row per RuleObject, each with a numbered label, a text
 * field and a cross button. Typing in a row writes the text straight back into the shared rules
 * list through the row's TextWatcher, so the list holds what the user has typed. Tapping the field
 * focuses it and opens the soft keyboard. Tapping the cross hands the row's object and position to
 * cl. context, rules and cl are not set by any constructor here and have to be assigned before the
 * adapter is bound.
 */
package news.circle.circle.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import news.circle.circle.R;
import news.circle.circle.interfaces.CircleRuleListener;
import news.circle.circle.repository.networking.model.channels.RuleObject;
import news.circle.circle.utils.Utility;

public class RulesListAdapter extends RecyclerView.Adapter<RulesListAdapter.ViewHolder> {

    public Context context;
    public List<RuleObject> rules;
    public CircleRuleListener cl;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.circle_rule_list_item, parent, false));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            RuleObject object = rules.get(position);
            holder.editText.setText(object.getText());

            // Puts the cursor after the last character. This step has its own try, so if it fails
            // (for example on null text) the label and the listeners below are still set.
            try {
                holder.editText.setSelection(object.getText().length());
            } catch (Exception e) {
                e.printStackTrace();
            }

            String ruleTemp = Utility.getLocalizedString(context,"", R.string.str_rule);
            // Rows are numbered from one: position 0 gets the localized rule string followed by "
            // 1", position 4 gets it followed by " 5".
            holder.hintText.setText(ruleTemp + " " + (position + 1));

            holder.editText.setOnClickListener(view -> showKeyboard(holder, view));

            // The lambda captures the position at bind time, and that is the index passed on to
            // cl.
            holder.crossButton.setOnClickListener(view -> onRuleCrossClicked(object, position, view));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showKeyboard(@NonNull ViewHolder holder, View view) {
        try {
            // Focus is requested first so the soft keyboard has a focused field to attach to.
            holder.editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(holder.editText, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onRuleCrossClicked(RuleObject object, int pos, View view) {
        try {
            cl.onRuleSelected(object, pos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return rules.size();
    }


    /**
     * Inner rather than static, so the TextWatcher can reach the enclosing adapter's rules list.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView hintText;
        public AppCompatEditText editText;
        public AppCompatTextView crossButton;

        public ViewHolder(View itemView) {
            super(itemView);

            hintText = itemView.findViewById(R.id.rule_hint);
            crossButton = itemView.findViewById(R.id.cross);

            editText = itemView.findViewById(R.id.rule_edittext);

            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        // Empty text is written back too, so clearing a field clears the text
                        // in the list. The setText in onBindViewHolder also fires
                        // this and writes the row's own text back.
                        if (s != null) {
                            int position = getAdapterPosition();
                            // getAdapterPosition returns -1 while the holder has no bound
                            // position, and the list may be shorter than when the row was bound.
                            // Both cases are skipped rather than indexed.
                            if (position >= 0 && position < rules.size()) {
                                rules.get(position).setText(s.toString());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }
}
