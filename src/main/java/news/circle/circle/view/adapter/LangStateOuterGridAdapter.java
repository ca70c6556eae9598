/*
 * Binds a list of LangStateObject entries in one of two shapes, chosen once by layoutMode. With
 * "grid", each row shows a language heading over a four-column nested grid of that language's
 * localities; otherwise each row is a radio option styled by its selected flag. Labels come from
 * getLanguageName, which reads the saved app language from PreferenceManager. Every user choice
 * reaches the one LangStateListener through onLanguageStateChanged, so setListener must be called
 * before taps arrive; with no listener the click handlers throw, and their catch blocks only print
 * the trace.
 */
package news.circle.circle.view.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import news.circle.circle.R;
import news.circle.circle.interfaces.LangStateListener;
import news.circle.circle.repository.networking.locality.LangStateObject;
import news.circle.circle.repository.networking.locality.NewLocality;
import news.circle.circle.utils.PreferenceManager;

public class LangStateOuterGridAdapter extends RecyclerView.Adapter<LangStateOuterGridAdapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 until setLangStates supplies data; setLangStates
     * stores the caller's list reference itself.
     */
    public List<LangStateObject> langStates;
    public Context context;
    public LangStateListener listener;
    public String layoutMode; // "grid" for nested locality grids, anything else for a radio list

    public LangStateOuterGridAdapter(Context context, String layoutMode) {
        this.langStates = new ArrayList<>();
        this.context = context;
        this.layoutMode = layoutMode;
    }

    @Override
    public LangStateOuterGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // layoutMode must be non-null because equals is called on it. Any value other than exactly
        // "grid" (case-sensitive) gets the radio layout, and onBindViewHolder must make the same
        // choice because each layout only provides the views its own branch touches.
        if (layoutMode.equals("grid")) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lang_state_outer_item, parent, false);
            return new LangStateOuterGridAdapter.ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.language_select_item, parent, false);
            return new LangStateOuterGridAdapter.ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(LangStateOuterGridAdapter.ViewHolder holder, int position) {
        try {
            LangStateObject state = langStates.get(position);

            if (layoutMode.equals("grid")) {
                holder.langText.setText(getLanguageName(state.getLang_code()));

                // A new inner adapter and GridLayoutManager are built on every bind, so a recycled
                // row never keeps the previous language's localities; nested scrolling is turned
                // off so the outer list handles scroll gestures.
                LangStateInnerGridAdapter innerAdapter = new LangStateInnerGridAdapter(state.getLocalities(), context, "grid");
                holder.innerRecycler.setLayoutManager(new GridLayoutManager(context, 4));
                holder.innerRecycler.setAdapter(innerAdapter);
                holder.innerRecycler.setNestedScrollingEnabled(false);
                // The lambda captures this row's state, so the language code passed on is the
                // outer object's; the lang_code argument from the inner adapter is not used.
                innerAdapter.setListener((lang_code, locality) -> onLangLocalitySelected(state, lang_code, locality));
            } else {
                holder.radioButton.setText(getLanguageName(state.getLang_code()));

                // Both branches set every styled property, because rows are recycled and a row
                // last bound as selected would otherwise keep its check, colors and bold face.
                if (state.isSelected()) {
                    holder.baseLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    holder.radioButton.setChecked(true);
                    holder.radioButton.setTextColor(Color.parseColor("#0536BD"));
                    holder.radioButton.setTypeface(holder.radioButton.getTypeface(), Typeface.BOLD);
                    // setButtonTintList exists on CompoundButton only from API 21, so older
                    // devices keep the default radio tint.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        holder.radioButton.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#0536BD")));
                    }
                } else {
                    holder.baseLayout.setBackgroundColor(Color.parseColor("#F5F5F5"));
                    holder.radioButton.setChecked(false);
                    holder.radioButton.setTextColor(Color.parseColor("#757575"));
                    // A NORMAL typeface is derived first because setTypeface with style NORMAL
                    // keeps a typeface that is already bold, such as one left by the selected
                    // branch.
                    holder.radioButton.setTypeface(Typeface.create(holder.radioButton.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        holder.radioButton.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#757575")));
                    }
                }

                // The radio button and the row report the same event. position is captured at bind
                // time, so the list must be redrawn through setLangStates or a notify call
                // whenever its order changes.
                holder.radioButton.setOnClickListener(v -> onRadioClicked(position, v));
                holder.baseLayout.setOnClickListener(v -> onRowClicked(position, v));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the row position as a decimal string, for example "2" for the third row, together
     * with a newly constructed NewLocality.
     */
    private void onRowClicked(int position, View v) {
        try {
            listener.onLanguageStateChanged(String.valueOf(position), new NewLocality());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onRadioClicked(int position, View v) {
        try {
            listener.onLanguageStateChanged(String.valueOf(position), new NewLocality());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onLangLocalitySelected(LangStateObject state, String lang_code, NewLocality newLocality) {
        try {
            listener.onLanguageStateChanged(state.getLang_code(), newLocality);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return langStates.size();
    }

    /**
     * Replaces the backing list and redraws every row; a null list makes the next getItemCount
     * throw.
     */
    public void setLangStates(List<LangStateObject> langStates) {
        try {
            this.langStates = langStates;
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setListener(LangStateListener listener) {
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView innerRecycler;
        public LinearLayoutCompat baseLayout;
        public AppCompatTextView langText;
        public AppCompatRadioButton radioButton;

        public ViewHolder(View itemView) {
            super(itemView);

            langText = itemView.findViewById(R.id.lang_text);
            innerRecycler = itemView.findViewById(R.id.inner_recycler);
            baseLayout = itemView.findViewById(R.id.base_layout);
            radioButton = itemView.findViewById(R.id.radio_button);
        }
    }

    /**
     * Returns the English name when the saved app language is exactly "en_IN", and the
     * native-script name otherwise, including when no language is saved. For example, "ta_IN"
     * gives "Tamil" under "en_IN" and "தமிழ்" under "hi_IN". Codes not listed here, and null, fall
     * through to the empty string.
     */
    public final String getLanguageName(String lang_code) {
        try {
            String selected_code = PreferenceManager.getLanguageCode();

            if ("hi_IN".equals(lang_code)) {
                if (!TextUtils.isEmpty(selected_code) && selected_code.equals("en_IN")) {
                    return "Hindi";
                } else {
                    return "हिंदी";
                }
            } else if ("ml_IN".equals(lang_code)) {
                if (!TextUtils.isEmpty(selected_code) && selected_code.equals("en_IN")) {
                    return "Malayalam";
                } else {
                    return "മലയാളം";
                }
            } else if ("ta_IN".equals(lang_code)) {
                if (!TextUtils.isEmpty(selected_code) && selected_code.equals("en_IN")) {
                    return "Tamil";
                } else {
                    return "தமிழ்";
                }
            } else if ("te_IN".equals(lang_code)) {
                if (!TextUtils.isEmpty(selected_code) && selected_code.equals("en_IN")) {
                    return "Telugu";
                } else {
                    return "తెలుగు";
                }
            } else if ("gu_IN".equals(lang_code)) {
                if (!TextUtils.isEmpty(selected_code) && selected_code.equals("en_IN")) {
                    return "Gujarati";
                } else {
                    return "ગુજરાતી";
                }
            } else if ("ka_IN".equals(lang_code)) {
                if (!TextUtils.isEmpty(selected_code) && selected_code.equals("en_IN")) {
                    return "Kannada";
                } else {
                    return "ಕನ್ನಡ";
                }
            } else if ("pu_IN".equals(lang_code)) {
                if (!TextUtils.isEmpty(selected_code) && selected_code.equals("en_IN")) {
                    return "Punjabi";
                } else {
                    return "ਪੰਜਾਬੀ";
                }
            } else if ("be_IN".equals(lang_code)) {
                if (!TextUtils.isEmpty(selected_code) && selected_code.equals("en_IN")) {
                    return "Bengali";
                } else {
                    return "বাংলা";
                }
            } else if ("ma_IN".equals(lang_code)) {
                if (!TextUtils.isEmpty(selected_code) && selected_code.equals("en_IN")) {
                    return "Marathi";
                } else {
                    return "मराठी";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
