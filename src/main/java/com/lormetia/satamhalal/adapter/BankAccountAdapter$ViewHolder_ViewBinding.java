/*
 * Fills a bank account row holder's four EditTexts, logo image and delete icon from the row view,
 * and unbind() nulls all six once.
 */
package com.lormetia.satamhalal.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetia.satamhalal.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the four text fields, the logo and the delete icon of a bank account row.
 */
public class BankAccountAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BankAccountAdapter.ViewHolder target;

  @UiThread
  public BankAccountAdapter$ViewHolder_ViewBinding(BankAccountAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from bank_account_item or has another type.
    target.bankName = Utils.findRequiredViewAsType(source, R.id.bankName, "field 'bankName'", EditText.class);
    target.bankUsername = Utils.findRequiredViewAsType(source, R.id.bankUsername, "field 'bankUsername'", EditText.class);
    target.accountNumber = Utils.findRequiredViewAsType(source, R.id.accountNumber, "field 'accountNumber'", EditText.class);
    target.iban = Utils.findRequiredViewAsType(source, R.id.iban, "field 'iban'", EditText.class);
    // The logo must be a CircleImageView, because the listener's logoUploadListenerClicked
    // receives this view directly.
    target.logo = Utils.findRequiredViewAsType(source, R.id.bankLogo, "field 'logo'", CircleImageView.class);
    target.deleteAccount = Utils.findRequiredViewAsType(source, R.id.deleteAccount, "field 'deleteAccount'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankAccountAdapter.ViewHolder target = this.target;
    // A repeated unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bankName = null;
    target.bankUsername = null;
    target.accountNumber = null;
    target.iban = null;
    target.logo = null;
    target.deleteAccount = null;
  }
}
