/*
 * One pager page that shows a photo with text tags laid over it, driven by EventBus. A "tag_img"
 * event for this page adds a tag and posts the full list back as "tag_list". A "url_img" event for
 * this page swaps the photo. The URL and the tags live in fields that outlast the view, so
 * onCreateView redraws both when the view is rebuilt.
 */
package com.cybevex.kankan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.cybevex.kankan.R;
import com.cybevex.kankan.utils.EventMessage;
import com.cybevex.kankan.view.tag.TagModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of ImagePreviewActivity: the photo of "imgUrl" with its tags on it.
 */
public class TagImgViewFragment extends Fragment {
    private FrameLayout frameLayout;
    private ImageView imageView;
    /**
     * Page index from the arguments; events carry it, so only the matching page reacts.
     */
    private int position;
    private String url;
    /**
     * Kept across view rebuilds; each entry is drawn again when the view returns.
     */
    private List<TagModel> tags = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        frameLayout = (FrameLayout) inflater.inflate(R.layout.fragment_tag_img, container, false);
        imageView = frameLayout.findViewById(R.id.tag_img_iv);
        position = getArguments().getInt("position");
        // Only the first view takes the URL from the arguments; after a "url_img" swap, the new
        // URL is kept.
        if (url == null) url = getArguments().getString("imgUrl");
        // The view is rebuilt when the pager brings the page back: show the current photo and tags.
        Glide.with(this).load(url).into(imageView);
        for (TagModel model : tags) addTagView(model);
        EventBus.getDefault().register(this);
        return frameLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView; registering again without this would make
        // EventBus throw.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage message) {
        if ("tag_img".equals(message.getTag()) && message.getPosition() == position) {
            TagModel model = (TagModel) message.getObj();
            // A tag with no position is centred: in a 1080 by 1920 frame, its top-left corner
            // lands at x 540, y 960.
            if (model.x == 0 && model.y == 0) {
                model.x = frameLayout.getWidth() / 2f;
                model.y = frameLayout.getHeight() / 2f;
            }
            // direction is set to false on every tag added here.
            model.direction = false;
            addTagView(model);
            tags.add(model);
            // The posted list is this fragment's own list, so it already holds the new tag.
            EventBus.getDefault().post(new EventMessage<TagModel>("tag_list", tags));
        } else if ("url_img".equals(message.getTag()) && ((TagModel) message.getObj()).id == position) {
            url = ((TagModel) message.getObj()).text;
            Glide.with(this).load(url).into(imageView);
        }
    }

    private void addTagView(TagModel model) {
        TextView tv = new TextView(getContext());
        tv.setText(model.text);
        tv.setTextColor(0xFFFFFFFF);
        tv.setBackgroundColor(0x99000000);
        tv.setPadding(16, 8, 16, 8);
        tv.setX(model.x);
        tv.setY(model.y);
        // -2 is WRAP_CONTENT for both sides, and setX/setY place the tag's top-left corner.
        frameLayout.addView(tv, new FrameLayout.LayoutParams(-2, -2));
    }
}
