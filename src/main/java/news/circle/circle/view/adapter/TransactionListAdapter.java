/*
 * Shows wallet transactions as rows of title, time, description, status and amount, taking each
 * value straight from TransactionData. The status text color comes from a color code carried by
 * each transaction. The divider is hidden on the last row, and rows flagged by getOrangeBack get a
 * tinted background. Binding errors are caught, so a bad item only leaves its own row incomplete.
 */
package news.circle.circle.view.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import news.circle.circle.R;
import news.circle.circle.repository.networking.model.prime.TransactionData;

public class TransactionListAdapter extends RecyclerView.Adapter<TransactionListAdapter.ViewHolder> {
    public List<TransactionData> transactions;

    public TransactionListAdapter(List<TransactionData> transactions) {
        this.transactions = transactions;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        try {
            TransactionData transaction = transactions.get(i);
            viewHolder.title.setText(transaction.getTitle());
            viewHolder.time.setText(transaction.getTime());
            viewHolder.description.setText(transaction.getDescription());
            viewHolder.status.setText(transaction.getStatus());
            // Prefixes the amount with the rupee sign (U+20B9) and a space, so an amount of 250
            // shows as "₹ 250".
            viewHolder.amount.setText("\u20B9 " + transaction.getAmount());

            // Parsed in its own try, so an unparseable color code only skips the status color and
            // the divider and background steps below still run.
            try {
                viewHolder.status.setTextColor(Color.parseColor(transaction.getStatusColorCode()));
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // With three transactions, rows 0 and 1 show the divider and row 2 hides it. The check
            // runs on every bind because recycled holders keep the last setting.
            if (i == transactions.size() - 1) viewHolder.border.setVisibility(View.GONE);
            else viewHolder.border.setVisibility(View.VISIBLE);

            // A null flag counts as false and gives the white background, instead of failing when
            // the Boolean is unboxed.
            if (transaction.getOrangeBack() != null && transaction.getOrangeBack())
                viewHolder.container.setBackgroundColor(Color.parseColor("#FFFDE7"));
            else viewHolder.container.setBackgroundColor(Color.parseColor("#FFFFFF"));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.wallet_history_item, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView title, time, description, amount, status, border;
        public RelativeLayout container;

        public ViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.container);
            title = view.findViewById(R.id.title);
            time = view.findViewById(R.id.time);
            description = view.findViewById(R.id.description);
            amount = view.findViewById(R.id.amount);
            status = view.findViewById(R.id.status);
            border = view.findViewById(R.id.bor);
        }
    }
}
