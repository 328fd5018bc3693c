/*
 * Builds a profile-picture editor: a 120dp circular image centered horizontally, with a small edit
 * icon pinned to the bottom-right corner of the layout. A tap on the icon goes through
 * EditProfileIconComponent's own Function0 callback into IconClickHandler, which passes it on to
 * whatever Function0 was last registered here through editOnClickListener. setProfileImage loads a
 * URL string into the circular view with Glide.
 */
package com.zennolia.asiancrush.component;

import android.content.Context;
import android.net.Uri;
import android.widget.RelativeLayout;

import kotlin.Unit;

import com.bumptech.glide.Glide;
import com.zennolia.asiancrush.utils.AppUtilsKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class EditImageComponent extends RelativeLayout {

    private Function0<Unit> onClickListener;

    private CircularImageView circularImageComponent;
    private EditProfileIconComponent editProfileIconComponent;
    public EditImageComponent(Context context) {
        super(context);
        circularImageComponent = new CircularImageView(context,null);
        // The trailing mask 6 sets both default bits, so the icon is built with null attributes
        // and style 0, the same as EditProfileIconComponent(context).
        editProfileIconComponent = new EditProfileIconComponent(context,null,0,6,null);

        RelativeLayout.LayoutParams circularLayoutParams = new RelativeLayout.LayoutParams(AppUtilsKt.dpToPx(context,120),AppUtilsKt.dpToPx(context,120));
        circularLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
        circularImageComponent.setLayoutParams(circularLayoutParams);
        addView(circularImageComponent);

        RelativeLayout.LayoutParams editIconLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        editIconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        editIconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);

        editProfileIconComponent.setLayoutParams(editIconLayoutParams);
        // IconClickHandler is a Function0, so this call resolves to EditProfileIconComponent's
        // Function0 overload, not to View's OnClickListener one.
        editProfileIconComponent.setOnClickListener(new IconClickHandler());
        addView(editProfileIconComponent);


    }

    public final void editOnClickListener(Function0<Unit> listener) {
        onClickListener = listener;
    }

    public final void setProfileImage(String imgurl) {
        Glide.with(getContext())
                .load(Uri.parse(imgurl))
                .into(circularImageComponent);
    }

    private final class IconClickHandler extends Lambda<Unit> implements Function0<Unit> {
           public IconClickHandler () {
               super(0);
           }

            @Override
        public Unit invoke() {
            invokeListener();
            return Unit.INSTANCE;
        }

        public final void invokeListener() {
               // The field is read at tap time, so a listener set after construction still
               // receives clicks, and with none set the tap is ignored.
               Function0<Unit> function0 = onClickListener;
               if (function0 != null) {
                   function0.invoke();
               }
        }
    }


}
