/*
 * Hosts four order-list tabs in one container and switches between them with four buttons. The tab
 * fragments are created once with this fragment and reused. Each button replaces the container's
 * content with its tab through the child fragment manager, paints itself blue with white text and
 * paints the other three white with black text. Tab 1 is added on the first view creation, and
 * every resume after a pause switches back to tab 1. The host context must implement
 * OnFragmentInteractionListener, which receives the screen title.
 */
package com.lormetia.satamhalal.admin;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormetia.satamhalal.OnFragmentInteractionListener;
import com.lormetia.satamhalal.R;

public class TabsFragment extends Fragment  {

    @BindView(R.id.Button1)
    Button f1;
    @BindView(R.id.Button2)
    Button f2;
    @BindView(R.id.Button3)
    Button f3;
    @BindView(R.id.Button4)
    Button f4;
    FragmentManager fm;
    private View summaryView;
    /**
     * These instances live as long as this fragment, so switching tabs reuses them;
     * SecondFragment, for one, keeps its inflated view across switches.
     */
    FirstFragment tab1 = FirstFragment.newInstance();
    SecondFragment tab2 = SecondFragment.newInstance();
    ThirdFragment tab3 = ThirdFragment.newInstance();
    FourthFragment tab4 = FourthFragment.newInstance();
    /**
     * Set by onPause and never reset, so every resume after the first pause returns to tab 1.
     */
    private boolean refresh=false;
    public static final String FRAGMENT_NAME = "TabsFragment";

    public TabsFragment() {
        // Required empty public constructor
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        summaryView = inflater.inflate(R.layout.fragment_tabhost,container,false);
        ButterKnife.bind(this,summaryView);

        // The child manager nests the tabs inside this fragment, so they follow its lifecycle.
        fm=getChildFragmentManager();
        f1.setOnClickListener(v -> {
            getFragment1();
        });
        f2.setOnClickListener(v -> {
            getFragment2();
        });
        f3.setOnClickListener(v -> {
            getFragment3();
        });
        f4.setOnClickListener(v -> {
            getFragment4();
        });
        // Tab 1 is shown first when the view is created with no tab kept in the container. It is
        // added with tag "1"; later switches use replace without a tag.
        if (fm.findFragmentById(R.id.container) == null)
            fm.beginTransaction().add(R.id.container, tab1,"1").commit();
        // mListener is already set here, because onAttach runs before onCreateView.
        setTitle();

        return summaryView;
    }


    @Override
    public void onResume(){
        super.onResume();
        // false on the first resume, so the tab chosen in onCreateView is kept.
        if (refresh){
            getFragment1();
        }
    }
    @Override
    public void onPause(){
        super.onPause();
        refresh=true;
    }
    private void getFragment1(){
        getChildFragmentManager().beginTransaction().replace(R.id.container, tab1).commit();
        f1.setBackgroundColor(getResources().getColor(R.color.blue));
        f1.setTextColor(getResources().getColor(R.color.wight));
        f2.setBackgroundColor(getResources().getColor(R.color.wight));
        f2.setTextColor(getResources().getColor(R.color.black));
        f4.setBackgroundColor(getResources().getColor(R.color.wight));
        f4.setTextColor(getResources().getColor(R.color.black));
        f3.setBackgroundColor(getResources().getColor(R.color.wight));
        f3.setTextColor(getResources().getColor(R.color.black));
    }
    private void getFragment2(){
        f1.setBackgroundColor(getResources().getColor(R.color.wight));
        f1.setTextColor(getResources().getColor(R.color.black));
        f2.setBackgroundColor(getResources().getColor(R.color.blue));
        f2.setTextColor(getResources().getColor(R.color.wight));
        f4.setBackgroundColor(getResources().getColor(R.color.wight));
        f4.setTextColor(getResources().getColor(R.color.black));
        f3.setBackgroundColor(getResources().getColor(R.color.wight));
        f3.setTextColor(getResources().getColor(R.color.black));
        // replace removes whichever tab fills the container and adds tab2; commit applies the
        // change asynchronously.
        getChildFragmentManager().beginTransaction().replace(R.id.container, tab2).commit();
    }
    private void getFragment3(){
        f1.setBackgroundColor(getResources().getColor(R.color.wight));
        f1.setTextColor(getResources().getColor(R.color.black));
        f2.setBackgroundColor(getResources().getColor(R.color.wight));
        f2.setTextColor(getResources().getColor(R.color.black));
        f4.setBackgroundColor(getResources().getColor(R.color.wight));
        f4.setTextColor(getResources().getColor(R.color.black));
        f3.setBackgroundColor(getResources().getColor(R.color.blue));
        f3.setTextColor(getResources().getColor(R.color.wight));
        getChildFragmentManager().beginTransaction().replace(R.id.container, tab3).commit();
    }
    private void getFragment4(){
        f1.setBackgroundColor(getResources().getColor(R.color.wight));
        f1.setTextColor(getResources().getColor(R.color.black));
        f2.setBackgroundColor(getResources().getColor(R.color.wight));
        f2.setTextColor(getResources().getColor(R.color.black));
        f3.setBackgroundColor(getResources().getColor(R.color.wight));
        f3.setTextColor(getResources().getColor(R.color.black));
        f4.setBackgroundColor(getResources().getColor(R.color.blue));
        f4.setTextColor(getResources().getColor(R.color.wight));
        getChildFragmentManager().beginTransaction().replace(R.id.container, tab4).commit();
    }
    public void setTitle(){
        // Null after onDetach, and then no title is sent.
        if (mListener != null) {
            mListener.onFragmentInteraction("طلبات الشراء");
        }
    }

    private OnFragmentInteractionListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host without the listener interface fails at once instead of silently
        // losing the title.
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
        // Cleared so setTitle does not call a host this fragment has left.
        mListener = null;
    }
    public static TabsFragment newInstance() {
        return (new TabsFragment());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


}
