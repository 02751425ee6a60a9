package app.imageeditor;

import androidx.lifecycle.Q_2;

import java.util.LinkedHashMap;

public class CacheViewModel extends Q_2 {
	/**
	 * LinkedHashMap keeps the entries in insertion order.
	 */
	public final LinkedHashMap entries = new LinkedHashMap<>();
	public int position;
}
