/*
 * Connects AdminMainActivity's fields and tap handlers to its layout. The constructor finds each
 * view by id in a source view and stores it on the activity. For the seven tiles it also installs
 * a click listener that calls the activity's matching handler. Each tile view is also kept in a
 * private field so unbind can remove its listener. unbind then nulls the activity's fields and
 * these references, and a second call throws.
 */
package com.lormetia.satamhalal.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetia.satamhalal.R;

public class AdminMainActivity_ViewBinding implements Unbinder {
  private AdminMainActivity target;

  /**
   * This reference is kept only so unbind can detach the listener. The activity's own field for
   * the same view is nulled separately.
   */
  private View openSacrificesClickView;

  private View openOrdersClickView;

  private View addSacrificesClickView;

  private View addAccountsClickView;

  private View addAboutUsClickView;

  private View addContactUsClickView;

  private View logoutClickView;

  /**
   * Uses the decor view as the lookup root, so the activity's layout must already be set.
   */
  public AdminMainActivity_ViewBinding(AdminMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners below capture it and call its handler methods.
   */
  public AdminMainActivity_ViewBinding(final AdminMainActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.my_awesome_toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // For tiles, findRequiredView and castView are split so that one lookup serves both the field
    // and the listener. The message names both the field and the method, so a missing id reports
    // which of them needed it.
    view = Utils.findRequiredView(source, R.id.openSacrifices, "field 'openSacrifices' and method 'onOpenSacrificesClicked'");
    target.openSacrifices = Utils.castView(view, R.id.openSacrifices, "field 'openSacrifices'", LinearLayout.class);
    openSacrificesClickView = view;
    // DebouncingOnClickListener ignores a rapid repeat click, so a quick double tap does not run
    // the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenSacrificesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.openOrders, "field 'openOrders' and method 'onOpenOrdersClicked'");
    target.openOrders = Utils.castView(view, R.id.openOrders, "field 'openOrders'", LinearLayout.class);
    openOrdersClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenOrdersClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.addSacrifices, "field 'addSacrifices' and method 'onAddSacrificesClicked'");
    target.addSacrifices = Utils.castView(view, R.id.addSacrifices, "field 'addSacrifices'", LinearLayout.class);
    addSacrificesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddSacrificesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.addAccounts, "field 'addAccounts' and method 'onAddAccountsClicked'");
    target.addAccounts = Utils.castView(view, R.id.addAccounts, "field 'addAccounts'", LinearLayout.class);
    addAccountsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddAccountsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.addAboutUs, "field 'addAboutUs' and method 'onAddAboutUsClicked'");
    target.addAboutUs = Utils.castView(view, R.id.addAboutUs, "field 'addAboutUs'", LinearLayout.class);
    addAboutUsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddAboutUsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.addContactUs, "field 'addContactUs' and method 'onAddContactUsClicked'");
    target.addContactUs = Utils.castView(view, R.id.addContactUs, "field 'addContactUs'", LinearLayout.class);
    addContactUsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddContactUsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "field 'logout' and method 'onLogoutClicked'");
    target.logout = Utils.castView(view, R.id.logout, "field 'logout'", LinearLayout.class);
    logoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutClicked();
      }
    });
    // notificationCount has no click handler, so it is bound in one step like the toolbar fields.
    target.notificationCount = Utils.findRequiredViewAsType(source, R.id.notificationCount, "field 'notificationCount'", TextView.class);
  }

  @Override
  public void unbind() {
    AdminMainActivity target = this.target;
    // unbind can run only once, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.openSacrifices = null;
    target.openOrders = null;
    target.addSacrifices = null;
    target.addAccounts = null;
    target.addAboutUs = null;
    target.addContactUs = null;
    target.logout = null;
    target.notificationCount = null;

    // Removing each listener drops the anonymous object that holds the activity, so these views no
    // longer keep the activity reachable through it. The saved view references are then released.
    openSacrificesClickView.setOnClickListener(null);
    openSacrificesClickView = null;
    openOrdersClickView.setOnClickListener(null);
    openOrdersClickView = null;
    addSacrificesClickView.setOnClickListener(null);
    addSacrificesClickView = null;
    addAccountsClickView.setOnClickListener(null);
    addAccountsClickView = null;
    addAboutUsClickView.setOnClickListener(null);
    addAboutUsClickView = null;
    addContactUsClickView.setOnClickListener(null);
    addContactUsClickView = null;
    logoutClickView.setOnClickListener(null);
    logoutClickView = null;
  }
}
