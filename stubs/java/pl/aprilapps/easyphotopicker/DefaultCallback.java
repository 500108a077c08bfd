/*
 * Stand-in for DefaultCallback of EasyImage (pl.aprilapps.easyphotopicker), a library that no
 * registry this project reaches serves: what EasyImage.handleActivityResult reports to.
 */
package pl.aprilapps.easyphotopicker;

import java.io.File;
import java.util.List;

public abstract class DefaultCallback {
    public abstract void onImagesPicked(List<File> imageFiles, EasyImage.ImageSource source, int type);

    public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
    }

    public void onCanceled(EasyImage.ImageSource source, int type) {
    }
}
