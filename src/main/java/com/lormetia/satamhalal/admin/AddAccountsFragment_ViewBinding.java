/*
 * Connects the five views of the accounts layout to the bound fields of AddAccountsFragment and
 * releases them again; ButterKnife.bind in onCreateView creates an instance.
 */
package com.lormetia.satamhalal.admin;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.agrawalsuneet.dotsloader.loaders.LazyLoader;
import com.lormetia.satamhalal.R;

public class AddAccountsFragment_ViewBinding implements Unbinder {
  private AddAccountsFragment target;

  @UiThread
  public AddAccountsFragment_ViewBinding(AddAccountsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the inflated layout or names a view of another
    // class, so a bad layout fails at bind time, before any field is used.
    target.accountsRecycler = Utils.findRequiredViewAsType(source, R.id.accountsRecycler, "field 'accountsRecycler'", RecyclerView.class);
    target.moreSize = Utils.findRequiredViewAsType(source, R.id.moreSize, "field 'moreSize'", Button.class);
    target.continueBuy2 = Utils.findRequiredViewAsType(source, R.id.continueBuy2, "field 'continueBuy2'", Button.class);
    target.progressContainer = Utils.findRequiredViewAsType(source, R.id.progressContainer, "field 'progressContainer'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", LazyLoader.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAccountsFragment target = this.target;
    // Unbinding twice throws because the first call cleared target; after it, every bound field of
    // the fragment is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountsRecycler = null;
    target.moreSize = null;
    target.continueBuy2 = null;
    target.progressContainer = null;
    target.progressBar = null;
  }
}
