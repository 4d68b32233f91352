/*
 * Backs a list of editable bank account rows with the caller's BankAccount list. Text watchers
 * write the four text fields into the account shown in their row. Logo and delete taps pass the
 * row's position to the listener, which handles the upload or removal. Binding picks the logo
 * source in order: a locally picked file, then the server path through Picasso, then a platform
 * placeholder.
 */
package com.lormetia.satamhalal.adapter;

import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.lormetia.satamhalal.R;
import com.lormetia.satamhalal.pojo.BankAccount;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Editable bank account rows. Typing writes straight into the row's BankAccount; logo and delete
 * taps go to the listener with the row's position.
 */
public class BankAccountAdapter extends RecyclerView.Adapter<BankAccountAdapter.ViewHolder> {

    /**
     * The caller's list itself is kept; typing changes its BankAccount objects in place, and
     * getAccounts returns this same list.
     */
    private final List<BankAccount> accounts;
    private final BankAccountAdapterListener listener;

    public BankAccountAdapter(List<BankAccount> accounts, BankAccountAdapterListener listener) {
        this.accounts = accounts;
        this.listener = listener;
    }

    /**
     * The adapter does not change the list on these taps; the listener gets the row position and
     * acts on it.
     */
    public interface BankAccountAdapterListener {
        void logoUploadListenerClicked(CircleImageView image, int index);

        void accountDeleteListenerClicked(int index);
    }

    public List<BankAccount> getAccounts() {
        return accounts;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bank_account_item, parent, false);
        return new ViewHolder(v);
    }

    /**
     * A logo picked on this screen wins over the one stored on the server.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BankAccount account = accounts.get(position);
        holder.bankName.setText(account.name);
        holder.bankUsername.setText(account.username);
        holder.accountNumber.setText(account.accountNumber);
        holder.iban.setText(account.ibanNumber);
        // A local file is decoded on the calling thread from its path.
        if (account.logoImage != null)
            holder.logo.setImageBitmap(BitmapFactory.decodeFile(account.logoImage.getPath()));
        else if (account.bank_logo_path != null && !account.bank_logo_path.isEmpty())
            Picasso.get().load(account.bank_logo_path).into(holder.logo);
        else
            holder.logo.setImageResource(android.R.drawable.ic_menu_gallery);
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.bankName)
        EditText bankName;
        @BindView(R.id.bankUsername)
        EditText bankUsername;
        @BindView(R.id.accountNumber)
        EditText accountNumber;
        @BindView(R.id.iban)
        EditText iban;
        @BindView(R.id.bankLogo)
        CircleImageView logo;
        @BindView(R.id.deleteAccount)
        ImageView deleteAccount;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The numbers pick the BankAccount field each watcher writes, as mapped in
            // afterTextChanged.
            bankName.addTextChangedListener(new FieldWatcher(0));
            bankUsername.addTextChangedListener(new FieldWatcher(1));
            accountNumber.addTextChangedListener(new FieldWatcher(2));
            iban.addTextChangedListener(new FieldWatcher(3));
            logo.setOnClickListener(v -> {
                // The position is read at click time, so after earlier removals it still names
                // this row's current account.
                if (getAdapterPosition() != RecyclerView.NO_POSITION)
                    listener.logoUploadListenerClicked(logo, getAdapterPosition());
            });
            deleteAccount.setOnClickListener(v -> {
                if (getAdapterPosition() != RecyclerView.NO_POSITION)
                    listener.accountDeleteListenerClicked(getAdapterPosition());
            });
        }

        /**
         * Writes one field (0 name, 1 holder, 2 number, 3 IBAN) of the account at this row's
         * current position.
         */
        private class FieldWatcher implements TextWatcher {
            private final int field;

            FieldWatcher(int field) {
                this.field = field;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int position = getAdapterPosition();
                // Ignores rows that are detached or beyond the list's end, so a stale holder
                // cannot index out of range.
                if (position == RecyclerView.NO_POSITION || position >= accounts.size()) return;
                BankAccount account = accounts.get(position);
                String text = s.toString();
                // Field 3, and any number other than 0 to 2, writes the IBAN.
                if (field == 0) account.name = text;
                else if (field == 1) account.username = text;
                else if (field == 2) account.accountNumber = text;
                else account.ibanNumber = text;
            }
        }
    }
}
