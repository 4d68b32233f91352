package com.lormetia.satamhalal.admin;

/**
 * Lists orders with status "rejected"; all else as in SecondFragment.
 */
public class FourthFragment extends SecondFragment {

    public static FourthFragment newInstance() {
        return new FourthFragment();
    }

    @Override
    protected String status() {
        return "rejected";
    }
}
