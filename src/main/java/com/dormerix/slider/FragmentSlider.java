/*
 * Shows one slider page. newInstance stores an image address string in the fragment's arguments,
 * and onCreateView reads it back, inflates the item layout and has Glide load that image into its
 * ImageView. Keeping the string in arguments lets it survive when the framework re-creates the
 * fragment.
 */
package com.dormerix.slider;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.dormerix.R;

public class FragmentSlider extends Fragment {


    private String imageUrls;

    private static final String ARG_PARAM1 = "params";

    public FragmentSlider() {
    }

    public static FragmentSlider newInstance(String params) {
        FragmentSlider fragment = new FragmentSlider();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, params);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();

        // getArguments is null unless the fragment came from newInstance, so a fragment built with
        // the empty constructor alone would throw here.
        imageUrls = args.getString(ARG_PARAM1);

        View view = inflater.inflate(R.layout.fragment_slider_item, container, false);

        ImageView img = (ImageView)view.findViewById(R.id.img);

        Glide.with(getActivity()).load(imageUrls).into(img);


        return view;
    }

}
