package com.lormetia.satamhalal.admin;

/**
 * Lists orders with status "new"; all else as in SecondFragment.
 */
public class FirstFragment extends SecondFragment {

    public static FirstFragment newInstance() {
        return new FirstFragment();
    }

    @Override
    protected String status() {
        return "new";
    }
}
