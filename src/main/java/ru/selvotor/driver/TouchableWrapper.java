package ru.selvotor.driver;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Reports touch start and end to the sender, then passes the event on unchanged, so the children
 * still get every touch.
 */
public class  TouchableWrapper extends FrameLayout {
    public IEventListener sender;
    public TouchableWrapper(Context context) {
        super(context);
    }
    public void setSender(IEventListener sender){
        this.sender = sender;
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // DOWN is reported as a touch, and UP or CANCEL as its end. The sender must be set before
        // the first touch, or this throws.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                sender.onTouch();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                sender.onStopTouching();

                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
