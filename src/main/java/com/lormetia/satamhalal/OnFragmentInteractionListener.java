package com.lormetia.satamhalal;

/**
 * Implemented by the activities that host fragments; a fragment hands its title on through it.
 */
public interface OnFragmentInteractionListener {
    void onFragmentInteraction(String title);
}
