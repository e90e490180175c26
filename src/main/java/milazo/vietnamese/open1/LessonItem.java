package milazo.vietnamese.open1;

import android.graphics.Bitmap;

/**
 * One lesson in the launch screen's grid: its picture and its title.
 */
public class LessonItem {

    Bitmap image;
    String title;

    public LessonItem(Bitmap image, String title) {
        this.image = image;
        this.title = title;
    }
}
