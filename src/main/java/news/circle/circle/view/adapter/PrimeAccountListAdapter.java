/*
 * Shows account detail rows, each a label plus a value rendered in one of three forms. The value
 * becomes a download button when the row has receipts, a faded-and-bold pair when faded text
 * exists, and plain text otherwise. A button tap is forwarded, with the row and its position, to
 * the DownloadReceiptListener given through setReceiptListener. Errors while binding and errors
 * from the listener are caught and printed.
 */
package news.circle.circle.view.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import news.circle.circle.R;
import news.circle.circle.interfaces.DownloadReceiptListener;
import news.circle.circle.repository.networking.model.prime.PrimeAccountList;

public class PrimeAccountListAdapter extends RecyclerView.Adapter<PrimeAccountListAdapter.ViewHolder>{

  /**
   * Read by position. Its size also decides which row hides the bottom border.
   */
  public List<PrimeAccountList> accounts;

  public DownloadReceiptListener receiptListener;


  public PrimeAccountListAdapter(List<PrimeAccountList> accounts) {
    this.accounts = accounts;
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int i) {

    // The whole bind is wrapped so any exception is printed. Views not yet updated keep whatever
    // the recycled holder last showed.
    try {

      PrimeAccountList account = accounts.get(i);

      holder.labelText.setText(account.getLabel());
      // A non-null, non-empty receipts list takes precedence over faded text: the value becomes
      // the button label and all three text views are hidden.
      if (account.getReceipts() != null && account.getReceipts().size()>0){
        holder.buttonCard.setVisibility(View.VISIBLE);
        holder.normalText.setVisibility(View.GONE);
        holder.boldText.setVisibility(View.GONE);
        holder.fadedText.setVisibility(View.GONE);
        holder.buttonText.setText(account.getValue());
      }
      else {
        holder.buttonCard.setVisibility(View.GONE);
        // Without receipts, a non-empty faded string shows the faded text plus the value in bold;
        // otherwise only the normal text view shows the value.
        if (!TextUtils.isEmpty(account.getFaded())){
          holder.fadedText.setVisibility(View.VISIBLE);
          holder.boldText.setVisibility(View.VISIBLE);
          holder.normalText.setVisibility(View.GONE);
          holder.fadedText.setText(account.getFaded());
          holder.boldText.setText(account.getValue());
        }
        else {
          holder.fadedText.setVisibility(View.GONE);
          holder.boldText.setVisibility(View.GONE);
          holder.normalText.setVisibility(View.VISIBLE);
          holder.normalText.setText(account.getValue());
        }
      }

      // Hides the border only on the last row. With three accounts, positions 0 and 1 keep it and
      // position 2 hides it.
      if (i==accounts.size()-1){
        holder.borderView.setVisibility(View.GONE);
      }
      else {
        holder.borderView.setVisibility(View.VISIBLE);
      }

      // The listener is set on every bind, even when the button is hidden. A GONE view receives no
      // taps, so only rows with receipts can start a download.
      holder.buttonCard.setOnClickListener(view -> onDownloadClick(account, i, view));

    }
    catch (Exception e){
      e.printStackTrace();
    }

  }

  @Override
  public int getItemCount() {
    return accounts.size();
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new PrimeAccountListAdapter.ViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.prime_account_list_item,parent,false));

  }

  public static class ViewHolder extends RecyclerView.ViewHolder {

    public AppCompatTextView labelText;

    public AppCompatTextView boldText;

    public AppCompatTextView fadedText;

    public AppCompatTextView normalText;

    public AppCompatTextView borderView;

    public CardView buttonCard;

    public AppCompatTextView buttonText;




    public ViewHolder(View view) {
      super(view);

      labelText = view.findViewById(R.id.label);
      boldText = view.findViewById(R.id.bold_text);
      fadedText = view.findViewById(R.id.faded_text);
      normalText = view.findViewById(R.id.normal_text);
      buttonText = view.findViewById(R.id.button_text);

      borderView = view.findViewById(R.id.border);

      buttonCard = view.findViewById(R.id.button);
    }
  }

  /**
   * With no listener set, the NullPointerException raised here is caught and printed.
   */
  private void onDownloadClick(PrimeAccountList item, int i, View view) {
    try {

      receiptListener.onReceiptDownload(item, i);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  /**
   * The field is read when the tap happens, so it can be set after the rows are bound.
   */
  public void setReceiptListener(DownloadReceiptListener receiptListener) {
    this.receiptListener = receiptListener;
  }
}
