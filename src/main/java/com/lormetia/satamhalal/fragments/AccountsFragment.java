/*
 * Fetches the chosen city's bank accounts when the view is created and rebuilds a plain
 * LinearLayout with one inflated row per account. onCreateView binds accountsList before
 * loadAccounts starts the Retrofit call, so the callback can fill it. A successful reply with a
 * data list goes to setAccounts. An HTTP error shows the server's "message", and a network failure
 * shows a fixed toast and logs the throwable.
 */
package com.lormetia.satamhalal.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.lormetia.satamhalal.MyApplication;
import com.lormetia.satamhalal.R;
import com.lormetia.satamhalal.pojo.BankAccount;
import com.lormetia.satamhalal.utils.MyWebService;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Second tab: the bank accounts of the chosen city, one account_item row each.
 */
public class AccountsFragment extends Fragment {

    @BindView(R.id.accountsList)
    LinearLayout accountsList;

    public static AccountsFragment newInstance() {
        return new AccountsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.accounts_fragment, container, false);
        ButterKnife.bind(this, view);
        loadAccounts();
        return view;
    }

    private void loadAccounts() {
        MyWebService webService = MyWebService.retrofit.create(MyWebService.class);
        // The reply is a BankAccount whose getData list holds further BankAccount objects, one per
        // account.
        webService.getBankAccount(MyApplication.CITY_USED_ID).enqueue(new Callback<BankAccount>() {
            @Override
            public void onResponse(Call<BankAccount> call, Response<BankAccount> response) {
                if (response.isSuccessful()) {
                    BankAccount model = response.body();
                    if (model != null && model.getData() != null) {
                        setAccounts(model);
                    }
                } else {
                    try {
                        if (response.errorBody() != null) {
                            // An error body that is not JSON, or has no "message", throws here,
                            // and the catch shows the exception text instead.
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());
                            Toast.makeText(MyApplication.getAppContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(MyApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<BankAccount> call, Throwable t) {
                Toast.makeText(MyApplication.getAppContext(), "تأكد من إتصالك بالشبكة", Toast.LENGTH_SHORT).show();
                Log.d("Retrofit", t.toString());
            }
        });
    }

    /**
     * Replaces the rows with one per account. The logo loads only when the server gave its path.
     */
    private void setAccounts(BankAccount model) {
        // Clearing first keeps rows from piling up when the list is filled again; an empty data
        // list leaves the layout empty.
        accountsList.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(accountsList.getContext());
        for (BankAccount account : model.getData()) {
            // Passing the parent with attachToRoot false gives the row the parent's layout params,
            // while addView below does the attaching.
            View row = inflater.inflate(R.layout.account_item, accountsList, false);
            ((TextView) row.findViewById(R.id.bankName)).setText(account.name);
            ((TextView) row.findViewById(R.id.bankUsername)).setText("صاحب الحساب: " + account.username);
            ((TextView) row.findViewById(R.id.bankAccountNumber)).setText("رقم الحساب: " + account.accountNumber);
            ((TextView) row.findViewById(R.id.bankIban)).setText("الآيبان: " + account.ibanNumber);
            // With a null path, the logo ImageView keeps whatever account_item puts in it. fit()
            // waits until the ImageView has been measured, then scales the image to its bounds.
            if (account.bank_logo_path != null)
                Picasso.get().load(account.bank_logo_path).fit().into((ImageView) row.findViewById(R.id.bankLogo));
            accountsList.addView(row);
        }
    }
}
