/*
 * Serializable gallery entry that pairs a fixed image string with a background string that can be
 * changed later; equality and hashing depend on the image alone.
 */
package ru.quavilio.skin_maker_for_mcpe.model;

import androidx.annotation.Keep;

import java.io.Serial;
import java.io.Serializable;
import java.util.Objects;

@Keep
public class ImageEditorGalleryItem implements Serializable {

	@Serial
  private static final long serialVersionUID = 1006;
	private String background;
	private final String image;

	public ImageEditorGalleryItem(String image, String background) {
		this.image = image;
		this.background = background;
	}

	/**
	 * Two items are equal when their image strings match (two nulls count as a match), whatever
	 * their backgrounds, so changing a background never moves an item within a hash set.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj instanceof ImageEditorGalleryItem) {
      ImageEditorGalleryItem other = (ImageEditorGalleryItem) obj;
		  return Objects.equals(this.image, other.image);
		}
		return false;
	}

	public String getBackground() {
		return background;
	}

	public String getImage() {
		return image;
	}

	@Override
	public int hashCode() {
		return Objects.hash(image);
	}

	public void setBackground(String background) {
		this.background = background;
	}

}
