package com.ralmevo.zj_b.tuikit.uikit.modules.chat.layout.input;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The message input. It remembers the members "@"-mentioned in it, by name and user id.
 */
public class TIMMentionEditText extends EditText {

    public static final String TIM_MENTION_TAG = "@";

    private final Map<String, String> mMentions = new LinkedHashMap<>();

    public TIMMentionEditText(Context context) {
        super(context);
    }

    public TIMMentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TIMMentionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Records that "@" + name in the text stands for userId.
     */
    public void addMention(String name, String userId) {
        mMentions.put(TIM_MENTION_TAG + name, userId);
    }

    /**
     * User ids of the mentions still present in the text.
     */
    public List<String> getMentionIdList() {
        List<String> ids = new ArrayList<>();
        String text = getText().toString();
        for (Map.Entry<String, String> e : mMentions.entrySet()) {
            if (containsMention(text, e.getKey())) {
                ids.add(e.getValue());
            }
        }
        return ids;
    }

    /**
     * True if key occurs in text at a place where no longer recorded mention starting with key also matches.
     */
    private boolean containsMention(String text, String key) {
        int i = text.indexOf(key);
        while (i >= 0) {
            boolean covered = false;
            for (String other : mMentions.keySet()) {
                if (other.length() > key.length() && other.startsWith(key) && text.startsWith(other, i)) {
                    covered = true;
                    break;
                }
            }
            if (!covered) {
                return true;
            }
            i = text.indexOf(key, i + 1);
        }
        return false;
    }
}
