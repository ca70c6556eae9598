package news.circle.circle.view.dialogs;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import news.circle.circle.R;
import news.circle.circle.repository.networking.model.creation.ThanaResponse;
import news.circle.circle.utils.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Thana load callback writing into dialog's fields. dialog must be assigned before a response
 * arrives. Every path hides the progress bar and makes the dialog cancelable again.
 */
class ChooseLocationDialog$2 implements Callback<ThanaResponse> {
    public ChooseLocationDialog dialog;

    @Override
    public void onResponse(Call<ThanaResponse> call, Response<ThanaResponse> response) {
        try{
            // Only a successful body with at least one thana moves on to the thana step. Empty,
            // unsuccessful or missing bodies just toast and leave the current step on screen.
            if (response.body() != null && response.body().isSuccess() && response.body().getData() != null && response.body().getData().size() > 0) {
                dialog.progressBar.setVisibility(View.GONE);
                dialog.setCancelable(true);
                dialog.thanas=new ArrayList<>();
                dialog.thanas.clear();
                dialog.thanas = response.body().getData();
                dialog.showThanaList();
            } else {
                Toast.makeText(dialog.context,Utility
                                .getLocalizedString(dialog.context,"label_try_again",R.string.label_try_again)
                        ,Toast.LENGTH_SHORT).show();
                dialog.progressBar.setVisibility(View.GONE);
                dialog.setCancelable(true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ThanaResponse> call, Throwable t) {
        try{
            Toast.makeText(dialog.context,Utility
                            .getLocalizedString(dialog.context,"label_try_again",R.string.label_try_again)
                    ,Toast.LENGTH_SHORT).show();
            dialog.progressBar.setVisibility(View.GONE);
            dialog.setCancelable(true);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
