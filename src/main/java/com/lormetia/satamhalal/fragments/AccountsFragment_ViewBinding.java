package com.lormetia.satamhalal.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetia.satamhalal.R;

/**
 * ButterKnife binding for AccountsFragment. A missing id or a wrong view type throws at bind time.
 */
public class AccountsFragment_ViewBinding implements Unbinder {
  private AccountsFragment target;

  public AccountsFragment_ViewBinding(AccountsFragment target, View source) {
    this.target = target;

    target.accountsList = Utils.findRequiredViewAsType(source, R.id.accountsList, "field 'accountsList'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AccountsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountsList = null;
  }
}
