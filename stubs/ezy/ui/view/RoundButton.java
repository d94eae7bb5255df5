// Stand-in for RoundButton (ezy.ui.view.RoundButton), not served here: only the members this project calls.
package ezy.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A TextView on a pill-shaped background: the colour of a plain colour background given in the
 * layout, else a light grey.
 */
public class RoundButton extends TextView {
    private final GradientDrawable shape = new GradientDrawable();

    public RoundButton(Context context) {
        this(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        Drawable background = getBackground();
        shape.setColor(background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : 0xFFF2F2F2);
        setBackground(shape);
        setGravity(Gravity.CENTER);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(pad, pad / 2, pad, pad / 2);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        shape.setCornerRadius(h / 2f);
    }
}
