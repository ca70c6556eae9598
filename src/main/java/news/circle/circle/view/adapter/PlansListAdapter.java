/*
 * Binds a list of PrimePlan objects into RecyclerView cards in one of two layouts, chosen once by
 * layoutType. The value "horizontal" uses the horizontal layout and the *_h views; any other value
 * uses the vertical layout and the plain views. Each bind fills in the name, validity, prices,
 * description, extra info and a selection button. The struck-through original price appears only
 * when both prices parse as whole numbers and the original is higher. Taps on the card and on the
 * question-mark card go to the PlanSelectionListener given through setSelectionListener, and
 * setPlans swaps the list and redraws every row.
 */
package news.circle.circle.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import news.circle.circle.R;
import news.circle.circle.interfaces.PlanSelectionListener;
import news.circle.circle.repository.networking.model.prime.PrimePlan;
import news.circle.circle.utils.Utility;

public class PlansListAdapter  extends RecyclerView.Adapter<PlansListAdapter.ViewHolder> {

  /**
   * Receives taps from the card and the question mark. It stays null until setSelectionListener is
   * called; until then a tap only prints a caught NullPointerException.
   */
  public PlanSelectionListener selectionListener;

  /**
   * Backing list, read by position in getItemCount and onBindViewHolder, so it must not be null.
   * Replace it through setPlans so the rows are redrawn.
   */
  public List<PrimePlan> plans;

  public Context context;

  /**
   * Compared with "horizontal" in both onCreateViewHolder and onBindViewHolder. It must not change
   * once rows exist, or a holder inflated for one layout is bound as the other. A null value
   * throws on equals.
   */
  public String layoutType;


  public PlansListAdapter(List<PrimePlan> plans, Context context, String layoutType){
    this.plans = plans;
    this.context = context;
    this.layoutType = layoutType;
  }

  @Override
  public int getItemCount() {
    return plans.size();
  }

  @Override
  public void onBindViewHolder(final ViewHolder holder, int i) {

    // The click lambdas capture this final local and the position i, so a tap reports the plan and
    // index as they were at this bind.
    final PrimePlan item = plans.get(i);

    // Uses the same string test as onCreateViewHolder, so the horizontal fields are the ones found
    // in the inflated view.
    if (layoutType.equals("horizontal")){

      holder.horizontalPlanName.setText(item.getName());

      holder.horizontalPlanValidity.setText(item.getValidity());

      // Prices are shown as received, with a rupee-sign prefix. No formatting is applied to the
      // text.
      holder.horizontalSellingPrice.setText("₹ " + item.getSellingPrice());

      holder.horizontalCostPrice.setText("₹ " + item.getActualPrice());

      holder.horizontalDescription.setText(item.getDescription());

      // Hides the description when it is null or empty so it takes no space.
      if (!TextUtils.isEmpty(item.getDescription())){
        holder.horizontalDescription.setVisibility(View.VISIBLE);
      }
      else {
        holder.horizontalDescription.setVisibility(View.GONE);
      }


      // The original price is struck through only when both prices parse as longs. Actual "499"
      // with selling "299" shows it struck through, while "299" with "299" hides it. A decimal
      // such as "299.00", or a null price, throws NumberFormatException; the catch then hides the
      // view.
      try {
        long actualPrice = Long.parseLong(item.getActualPrice());
        long sellingPrice = Long.parseLong(item.getSellingPrice());

        if (actualPrice>sellingPrice){
          holder.horizontalCostPrice.setVisibility(View.VISIBLE);
          // The strike-through flag is ORed into the existing paint flags, so any other flags
          // already set are kept.
          holder.horizontalCostPrice.setPaintFlags(holder.horizontalCostPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        else {
          holder.horizontalCostPrice.setVisibility(View.GONE);
        }


      }
      catch (Exception e){
        e.printStackTrace();

        holder.horizontalCostPrice.setVisibility(View.GONE);
      }


      // The tick, button text and button colours follow isSelectedByUser. Both labels come from
      // Utility.getLocalizedString with a key and a string resource.
      if (item.isSelectedByUser()){
        holder.horizontalWhiteTick.setVisibility(View.VISIBLE);
        holder.horizontalButtonText.setText(Utility.getLocalizedString(context, "str_plan_chosen", R.string.str_plan_chosen));
        holder.horizontalButtonText.setTextColor(Color.parseColor("#FFFFFF"));
        holder.horizontalButtonCard.setCardBackgroundColor(Color.parseColor("#24B634"));
      }
      else {
        holder.horizontalWhiteTick.setVisibility(View.GONE);
        holder.horizontalButtonText.setText(Utility.getLocalizedString(context, "str_choose_plan", R.string.str_choose_plan));
        holder.horizontalButtonText.setTextColor(Color.parseColor("#004D91"));
        holder.horizontalButtonCard.setCardBackgroundColor(Color.parseColor("#E3F4FF"));
      }

      // Extra info is shown, and its text set, only when the string is non-empty.
      if (!TextUtils.isEmpty(item.getExtraInfo())){
        holder.horizontalExtraInfo.setVisibility(View.VISIBLE);
        holder.horizontalExtraInfo.setText(item.getExtraInfo());
      }
      else {
        holder.horizontalExtraInfo.setVisibility(View.GONE);
      }


      // The question mark appears whenever guidelines is non-null; its contents are not checked.
      if (item.getGuidelines() != null){
        holder.horizontalQuestionMark.setVisibility(View.VISIBLE);
      }
      else {
        holder.horizontalQuestionMark.setVisibility(View.GONE);
      }


      // A card tap reports onPlanDetails, and a question-mark tap reports onPlanSelected, each
      // through a private handler below.
      holder.horizontalBaseLayout.setOnClickListener(view -> onHorizontalSelect(item, i, view));

      holder.horizontalQuestionMark.setOnClickListener(view -> onHorizontalInfo(item, i, view));
    }
    else {
      // Vertical layout: the same steps as the horizontal branch on the plain views, plus a
      // background drawable on baseLayout that marks the selected state.
      holder.planName.setText(item.getName());

      holder.planValidity.setText(item.getValidity());

      holder.sellingPrice.setText("₹ " + item.getSellingPrice());

      holder.costPrice.setText("₹ " + item.getActualPrice());

      holder.description.setText(item.getDescription());

      if (!TextUtils.isEmpty(item.getDescription())){
        holder.description.setVisibility(View.VISIBLE);
      }
      else {
        holder.description.setVisibility(View.GONE);
      }

      try {
        long actualPrice = Long.parseLong(item.getActualPrice());
        long sellingPrice = Long.parseLong(item.getSellingPrice());

        if (actualPrice>sellingPrice){
          holder.costPrice.setVisibility(View.VISIBLE);
          holder.costPrice.setPaintFlags(holder.costPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        else {
          holder.costPrice.setVisibility(View.GONE);
        }


      }
      catch (Exception e){
        e.printStackTrace();

        holder.costPrice.setVisibility(View.GONE);
      }


      if (item.isSelectedByUser()){
        holder.whiteTick.setVisibility(View.VISIBLE);
        holder.buttonText.setText(Utility.getLocalizedString(context, "str_plan_chosen", R.string.str_plan_chosen));
        holder.buttonText.setTextColor(Color.parseColor("#FFFFFF"));
        holder.buttonCard.setCardBackgroundColor(Color.parseColor("#24B634"));

        holder.baseLayout.setBackgroundResource(R.drawable.plan_select_bg);
      }
      else {
        holder.whiteTick.setVisibility(View.GONE);
        holder.buttonText.setText(Utility.getLocalizedString(context, "str_choose_plan", R.string.str_choose_plan));
        holder.buttonText.setTextColor(Color.parseColor("#004D91"));
        holder.buttonCard.setCardBackgroundColor(Color.parseColor("#E3F4FF"));

        holder.baseLayout.setBackgroundResource(R.drawable.plan_unselect_bg);
      }

      if (!TextUtils.isEmpty(item.getExtraInfo())){
        holder.extraInfo.setVisibility(View.VISIBLE);
        holder.extraInfo.setText(item.getExtraInfo());
      }
      else {
        holder.extraInfo.setVisibility(View.GONE);
      }


      if (item.getGuidelines() != null){
        holder.questionMark.setVisibility(View.VISIBLE);
      }
      else {
        holder.questionMark.setVisibility(View.GONE);
      }


      holder.baseLayout.setOnClickListener(view -> onVerticalSelect(item, i, view));

      holder.questionMark.setOnClickListener(view -> onVerticalInfo(item, i, view));
    }



  }

  @Override
  public PlansListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    // Inflates with attachToRoot false, because RecyclerView attaches the row itself. viewType is
    // not used; every row gets the layout picked by layoutType.
    if (layoutType.equals("horizontal")){
      return new PlansListAdapter.ViewHolder(LayoutInflater.from(parent.getContext())
              .inflate(R.layout.prime_plan_layout_horizontal,parent,false));
    }
    else{
      return new PlansListAdapter.ViewHolder(LayoutInflater.from(parent.getContext())
              .inflate(R.layout.prime_plan_layout_vertical,parent,false));
    }


  }

  /**
   * Looks up both sets of views. findViewById returns null for an id the inflated layout lacks, so
   * binding reads only the set that matches layoutType.
   */
  public static class ViewHolder extends RecyclerView.ViewHolder {

    public LinearLayoutCompat baseLayout;

    public AppCompatTextView planName;

    public AppCompatTextView planValidity;

    public AppCompatTextView sellingPrice;

    public AppCompatTextView costPrice;

    public AppCompatTextView description;

    public AppCompatTextView buttonText;

    public CardView buttonCard;

    public AppCompatImageView whiteTick;

    public AppCompatTextView extraInfo;

    public CardView questionMark;

    public LinearLayoutCompat horizontalBaseLayout;

    public AppCompatTextView horizontalPlanName;

    public AppCompatTextView horizontalPlanValidity;

    public AppCompatTextView horizontalCostPrice;

    public AppCompatTextView horizontalSellingPrice;

    public AppCompatTextView horizontalDescription;

    public AppCompatTextView horizontalButtonText;

    public CardView horizontalButtonCard;

    public AppCompatImageView horizontalWhiteTick;

    public AppCompatTextView horizontalExtraInfo;

    public CardView horizontalQuestionMark;




    public ViewHolder(View view) {
      super(view);

      baseLayout = view.findViewById(R.id.base_layout);
      planName = view.findViewById(R.id.plan_name);
      planValidity = view.findViewById(R.id.plan_validity);
      sellingPrice = view.findViewById(R.id.selling_price);
      costPrice = view.findViewById(R.id.cost_price);
      description = view.findViewById(R.id.description);
      buttonText = view.findViewById(R.id.button_text);
      buttonCard = view.findViewById(R.id.button_card);
      whiteTick = view.findViewById(R.id.white_tick);
      extraInfo = view.findViewById(R.id.extra_info);
      questionMark = view.findViewById(R.id.question_mark);

      horizontalBaseLayout = view.findViewById(R.id.base_layout_h);
      horizontalPlanName = view.findViewById(R.id.plan_name_h);
      horizontalPlanValidity = view.findViewById(R.id.plan_validity_h);
      horizontalCostPrice = view.findViewById(R.id.cost_price_h);
      horizontalSellingPrice = view.findViewById(R.id.selling_price_h);
      horizontalDescription = view.findViewById(R.id.description_h);
      horizontalButtonText = view.findViewById(R.id.button_text_h);
      horizontalButtonCard = view.findViewById(R.id.button_card_h);
      horizontalWhiteTick = view.findViewById(R.id.white_tick_h);
      horizontalExtraInfo = view.findViewById(R.id.extra_info_h);
      horizontalQuestionMark = view.findViewById(R.id.question_mark_h);
    }
  }

  /**
   * Stores the given list as it is and redraws all rows. Any later change made to that list needs
   * another notify call.
   */
  public void setPlans(List<PrimePlan> plans){
    this.plans = plans;
    notifyDataSetChanged();
  }

  /**
   * Forwards a vertical card tap to onPlanDetails. Any exception from the listener, including a
   * NullPointerException when none is set, is caught and printed instead of leaving the click
   * handler.
   */
  private void onVerticalSelect(PrimePlan item, int i, View view) {
    try {

      selectionListener.onPlanDetails(item, i);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Forwards a vertical question-mark tap to onPlanSelected and catches the same errors.
   */
  private void onVerticalInfo(PrimePlan item, int i, View view) {
    try {

      selectionListener.onPlanSelected(item, i);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Forwards a horizontal card tap to onPlanDetails.
   */
  private void onHorizontalSelect(PrimePlan item, int i, View view) {
    try {

      selectionListener.onPlanDetails(item, i);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Forwards a horizontal question-mark tap to onPlanSelected.
   */
  private void onHorizontalInfo(PrimePlan item, int i, View view) {
    try {

      selectionListener.onPlanSelected(item, i);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  /**
   * Can be called before or after binding, because the handlers read the field when the tap
   * happens, not when the row is bound.
   */
  public void setSelectionListener(PlanSelectionListener selectionListener) {
    this.selectionListener = selectionListener;
  }
}
