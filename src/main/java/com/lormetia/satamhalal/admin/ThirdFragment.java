package com.lormetia.satamhalal.admin;

/**
 * Lists orders with status "completed"; all else as in SecondFragment.
 */
public class ThirdFragment extends SecondFragment {

    public static ThirdFragment newInstance() {
        return new ThirdFragment();
    }

    @Override
    protected String status() {
        return "completed";
    }
}
