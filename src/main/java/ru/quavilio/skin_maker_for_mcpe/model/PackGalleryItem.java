/*
 * Serializable record for one pack gallery entry, with equality narrowed to id, name, folder, path
 * and imageName.
 */
package ru.quavilio.skin_maker_for_mcpe.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * Gallery item
 */
public record PackGalleryItem(
    int id,
    String name,
    String folder,
    String path,
    String imageName,
    boolean isSub
) implements Serializable {
		private static final long serialVersionUID = 1003;

		// isSub is not part of equality
		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o instanceof PackGalleryItem) {
				PackGalleryItem item = (PackGalleryItem) o;
				return id == item.id && folder.equals(item.folder) && path.equals(item.path)
						&& name.equals(item.name) && imageName.equals(item.imageName);
			}
			return false;
		}

		/**
		 * Hashes exactly the fields that equals compares, so two items that differ only in isSub
		 * behave as one key in a HashSet.
		 */
		@Override
		public int hashCode() {
			return Objects.hash(folder, path, name, imageName, id);
		}
}
