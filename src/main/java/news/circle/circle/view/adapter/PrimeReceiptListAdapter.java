/*
 * Lists purchase receipts by title. Rows whose URL is empty are dimmed and their icon is hidden.
 * Every row, dimmed or not, forwards taps with the receipt and its position to the
 * ReceiptClickListener given through setReceiptClickListener, and errors while binding or in the
 * listener are caught and printed.
 */
package news.circle.circle.view.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import news.circle.circle.R;
import news.circle.circle.interfaces.ReceiptClickListener;
import news.circle.circle.repository.networking.model.prime.PrimeReceipt;

public class PrimeReceiptListAdapter extends RecyclerView.Adapter<PrimeReceiptListAdapter.ViewHolder> {

  /**
   * Read by position, so it must not be null.
   */
  public List<PrimeReceipt> receipts;
  public ReceiptClickListener receiptClickListener;


  public PrimeReceiptListAdapter(List<PrimeReceipt> receipts) {
    this.receipts = receipts;
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int i) {

    try {

      PrimeReceipt receipt = receipts.get(i);

      holder.titleText.setText(receipt.getTitle());

      // A URL gives full opacity and shows the icon. A null or empty URL sets opacity to 0.5 and
      // hides the icon.
      if (!TextUtils.isEmpty(receipt.getUrl())){
        holder.titleText.setAlpha(1.0f);
        holder.imageView.setVisibility(View.VISIBLE);
      }
      else {
        holder.titleText.setAlpha(0.5f);
        holder.imageView.setVisibility(View.GONE);
      }


      // Only the last row hides its border; for example, with five receipts only position 4 hides
      // it.
      if (i==receipts.size()-1){
        holder.borderView.setVisibility(View.GONE);
      }
      else {
        holder.borderView.setVisibility(View.VISIBLE);
      }

      // The row is clickable whatever its URL, so the listener also receives receipts with no URL.
      holder.baseLayout.setOnClickListener(view -> onReceiptClick(receipt, i, view));

    }
    catch (Exception e){
      e.printStackTrace();
    }

  }

  @Override
  public int getItemCount() {
    return receipts.size();
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.prime_receipt_list_item,parent,false));

  }

  public static class ViewHolder extends RecyclerView.ViewHolder {

    public AppCompatTextView titleText;

    public AppCompatImageView imageView;

    public LinearLayoutCompat baseLayout;

    public AppCompatTextView borderView;




    public ViewHolder(View view) {
      super(view);

      titleText = view.findViewById(R.id.title);
      imageView = view.findViewById(R.id.image);
      borderView = view.findViewById(R.id.border);

      baseLayout = view.findViewById(R.id.base_layout);
    }
  }

  private void onReceiptClick(PrimeReceipt item, int i, View view) {
    try {

      // With no listener set, the NullPointerException is caught and printed, and the tap does
      // nothing.
      receiptClickListener.onReceiptClick(item, i);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  public void setReceiptClickListener(ReceiptClickListener receiptClickListener) {
    this.receiptClickListener = receiptClickListener;
  }
}
