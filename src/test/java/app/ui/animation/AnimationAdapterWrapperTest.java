package app.ui.animation;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.decor.GridSpacingDecorationTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnimationAdapterWrapperTest {
    @Test
    public void itemsFadeInOnlyTheFirstTimeTheyAreBound() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication(), null);
        AnimationAdapterWrapper wrapper = new AnimationAdapterWrapper(new GridSpacingDecorationTest.Items(2), 0);
        list.setAdapter(wrapper);
        View first = list.getChildAt(0);
        assertEquals(2, wrapper.getItemCount());
        assertEquals(1, wrapper.lastPosition);
        assertEquals(0f, first.getAlpha(), 0f);
        wrapper.onBindViewHolder(RecyclerView.getChildViewHolderInt(first), 0);
        assertEquals(1f, first.getAlpha(), 0f);
    }
}
