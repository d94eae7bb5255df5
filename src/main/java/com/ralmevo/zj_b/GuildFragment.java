/*
 * Shows one guide image loaded with Glide, chosen by the "index" argument from a fixed list of
 * three image URLs.
 */
package com.ralmevo.zj_b;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class GuildFragment extends Fragment {

    public GuildFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // getArguments must carry an "index" from 1 to 3. It is 1-based, so index 2 loads the
        // second URL, and any other value makes curlList.get throw IndexOutOfBoundsException.
        int index = getArguments().getInt("index");
        List<String> curlList = new ArrayList<>();
        curlList.add("http://img.pconline.com.cn/images/upload/upc/tx/softbbs/1003/07/c0/3134443_1267900790753_1024x1024soft.jpg");
        curlList.add("http://img8.zol.com.cn/bbs/upload/12306/12305150.jpg");
        curlList.add("http://img.xshuma.com/201210/21452012100576182.jpg");
        View view = inflater.inflate(R.layout.fragment_guild, container, false);
        ImageView iv = view.findViewById(R.id.splash_img);
        Glide.with(getContext())
                .load(curlList.get(index - 1))
                .into(iv);
        return view;
    }


}
