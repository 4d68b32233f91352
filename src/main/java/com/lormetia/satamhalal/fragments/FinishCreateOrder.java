/*
 * Shows a fixed confirmation layout and, while creating its view, passes a fixed title string to
 * the host activity through OnFragmentInteractionListener. The host is captured in onAttach and
 * released in onDetach. The fragment lifecycle attaches before it creates the view, so setTitle
 * finds the listener already set.
 */
package com.lormetia.satamhalal.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lormetia.satamhalal.OnFragmentInteractionListener;
import com.lormetia.satamhalal.R;

/**
 * Last checkout step: tells the customer that the order was sent. CartActivity's back icon then
 * empties the cart and closes.
 */
public class FinishCreateOrder extends Fragment {

    public static FinishCreateOrder newInstance() {
        return new FinishCreateOrder();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.finish_create_order, container, false);
        setTitle();
        return view;
    }

//////////////////////////////////////////////////////////// Listener Segment //////////////////////////////////

    private OnFragmentInteractionListener mListener;

    private void setTitle() {
        // Without a listener, the title is simply not sent.
        if (mListener != null) {
            mListener.onFragmentInteraction("تم الطلب");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosting this fragment in an activity that does not implement the listener fails at once,
        // with a RuntimeException naming that context.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
}
