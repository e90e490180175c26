package milazo.vietnamese.open1;

import android.graphics.Bitmap;

/**
 * One lesson in the launch screen's grid: its picture and its title.
 */
public class BehaveEquals {

    Bitmap image;
    String title;

    public BehaveEquals(Bitmap image, String title) {
        this.image = image;
        this.title = title;
    }
}
