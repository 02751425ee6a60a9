/*
 * Holds a layered character skin as thirteen slots: a base skin plus a primary and a secondary
 * layer for each of eyes, hair, glasses, hat, pants and jacket. A slot is chosen by a part number
 * (0 skin, 1 eyes, 2 hair, 3 glasses, 4 hat, 5 pants, 6 jacket) and a second flag. Each slot keeps
 * its image as a Base64 string, a tint color and a position, where -1 means no tint or no
 * position. setPart encodes raw image bytes into a slot and clears its tint, while setColor and
 * setPosition fill in the other two values. getPart decodes a slot back into a Bitmap and applies
 * the tint; init stores the base skin and calls reset, which empties every layer slot.
 */
package ru.quavilio.skin_maker_for_mcpe.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.util.Base64;

import editor.SkinParts;

import java.io.Serializable;

public class CharacterParameters implements Serializable {

	private static final long serialVersionUID = 1002;
	/**
	 * Position per slot, with -1 after reset meaning none has been set; these fields are read and
	 * written only through getPosition, setPosition and reset, and setParameters does not copy
	 * them.
	 */
	private int hatPos, hatSecondaryPos, eyesPos, eyesSecondaryPos, jacketPos, jacketSecondaryPos, pantsPos, pantsSecondaryPos, glassesPos, glassesSecondaryPos, hairPos, hairSecondaryPos, skinPos;
	/**
	 * Tint per slot as an ARGB int; -1 (0xFFFFFFFF, opaque white) is the no-tint marker tested in
	 * getBitmapFromArray.
	 */
	private int hatColor, hatSecondaryColor, eyesColor, eyesSecondaryColor, jacketColor, jacketSecondaryColor, pantsColor, pantsSecondaryColor, glassesColor, glassesSecondaryColor, hairColor, hairSecondaryColor, skinColor;
	/**
	 * Slot images are kept as Base64 text rather than as Bitmaps, which are not Serializable;
	 * SkinParts.EMPTY_BASE64 marks an empty layer.
	 */
	private String hair, hairSecondary, hat, hatSecondary, pants, pantsSecondary, glasses, glassesSecondary, jacket, jacketSecondary, eyes, eyesSecondary, skin;

	/**
	 * Decodes a slot string into a new Bitmap on every call, so the getters never share or cache a
	 * bitmap and each call pays for a full decode.
	 */
	private Bitmap getBitmapFromArray(String value, int color) {

		byte[] decodedString = Base64.decode(value, Base64.DEFAULT);

		Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

		// The -1 marker skips tinting; because -1 is opaque white, multiplying by it would leave
		// the pixels unchanged anyway.
		if(color != -1) {
			Bitmap alteredBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
			Canvas canvas = new Canvas(alteredBitmap);
			Paint paint = new Paint();
			// LightingColorFilter multiplies each RGB channel by the tint's channel over 255, so
			// tint 0xFFFF0000 turns a white pixel (255,255,255) into red (255,0,0) and a black
			// pixel stays black; alpha is untouched, so transparent areas stay transparent on the
			// new bitmap.
			paint.setColorFilter(new LightingColorFilter(color, 1));
			canvas.drawBitmap(bitmap, 0, 0, paint);

			return alteredBitmap;
		}


		return bitmap;
	}

	/**
	 * A null image string falls back to SkinParts.EMPTY_BASE64 with no tint, rather than passing null
	 * to the decoder.
	 */
	private Bitmap getEyes(boolean second) {
		if(second) {
			if(eyesSecondary != null)return getBitmapFromArray(eyesSecondary, eyesSecondaryColor);
			else return getBitmapFromArray(SkinParts.EMPTY_BASE64, -1);
		} else {
			if(eyes != null)return getBitmapFromArray(eyes, eyesColor);
			else return getBitmapFromArray(SkinParts.EMPTY_BASE64, -1);
		}
	}
	
	private Bitmap getGlasses(boolean second) {
		if(second) {
			if(glassesSecondary != null)return getBitmapFromArray(glassesSecondary, glassesSecondaryColor);
			else return getBitmapFromArray(SkinParts.EMPTY_BASE64, -1);
		} else {
			if(glasses != null)return getBitmapFromArray(glasses, glassesColor);
			else return getBitmapFromArray(SkinParts.EMPTY_BASE64, -1);
		}
	}
	
	private Bitmap getHair(boolean second) {
		if(second) {
			if(hairSecondary != null)return getBitmapFromArray(hairSecondary, hairSecondaryColor);
			else return getBitmapFromArray(SkinParts.EMPTY_BASE64, -1);
		} else {
			if(hair != null)return getBitmapFromArray(hair, hairColor);
			else return getBitmapFromArray(SkinParts.EMPTY_BASE64, -1);
		}
	}
	
	private Bitmap getHat(boolean second) {
		if(second) {
			if(hatSecondary != null)return getBitmapFromArray(hatSecondary, hatSecondaryColor);
			else return getBitmapFromArray(SkinParts.EMPTY_BASE64, -1);
		} else {
			if(hat != null)return getBitmapFromArray(hat, hatColor);
			else return getBitmapFromArray(SkinParts.EMPTY_BASE64, -1);
		}
	}
	
	private Bitmap getJacket(boolean second) {
		if(second) {
			if(jacketSecondary != null)return getBitmapFromArray(jacketSecondary, jacketSecondaryColor);
			else return getBitmapFromArray(SkinParts.EMPTY_BASE64, -1);
		} else {
			if(jacket != null)return getBitmapFromArray(jacket, jacketColor);
			else return getBitmapFromArray(SkinParts.EMPTY_BASE64, -1);
		}
	}
	
	private Bitmap getPants(boolean second) {
		if(second) {
			if(pantsSecondary != null)return getBitmapFromArray(pantsSecondary, pantsSecondaryColor);
			else return getBitmapFromArray(SkinParts.EMPTY_BASE64, -1);
		} else {
			if(pants != null)return getBitmapFromArray(pants, pantsColor);
			else return getBitmapFromArray(SkinParts.EMPTY_BASE64, -1);
		}
	}

	private Bitmap getSkin() {
		if(skin != null)return getBitmapFromArray(skin, skinColor);
		else return getBitmapFromArray(SkinParts.EMPTY_BASE64, -1);
	}
	
	/**
	 * Stores a new eyes image in one slot, or the empty marker when val is null, and always resets
	 * that slot's tint to -1 so the new image is not drawn with the earlier color; the other
	 * private setters below work the same way.
	 */
	private void setEyes(byte[] val, boolean second) {
		if(val != null) {
			if(second) eyesSecondary = Base64.encodeToString(val,Base64.DEFAULT);
			else eyes = Base64.encodeToString(val,Base64.DEFAULT);
		} else {
			if(second) eyesSecondary = SkinParts.EMPTY_BASE64;
			else eyes = SkinParts.EMPTY_BASE64;
		}
		if(second) eyesSecondaryColor = -1;
		else eyesColor = -1;
	}

	private void setGlasses(byte[] val, boolean second) {
		if(val != null) {
			if(second) glassesSecondary = Base64.encodeToString(val,Base64.DEFAULT);
			else glasses = Base64.encodeToString(val,Base64.DEFAULT);
		} else {
			if(second) glassesSecondary = SkinParts.EMPTY_BASE64;
			else glasses = SkinParts.EMPTY_BASE64;
		}
		if(second) glassesSecondaryColor = -1;
		else glassesColor = -1;
	}

	private void setHair(byte[] val, boolean second) {
		if(val != null) {
			if(second) hairSecondary = Base64.encodeToString(val,Base64.DEFAULT);
			else hair = Base64.encodeToString(val,Base64.DEFAULT);
		} else {
			if(second) hairSecondary = SkinParts.EMPTY_BASE64;
			else hair = SkinParts.EMPTY_BASE64;
		}
		if(second) hairSecondaryColor = -1;
		else hairColor = -1;
	}

	private void setHat(byte[] val, boolean second) {
		if(val != null) {
			if(second) hatSecondary = Base64.encodeToString(val,Base64.DEFAULT);
			else hat = Base64.encodeToString(val,Base64.DEFAULT);
		} else {
			if(second) hatSecondary = SkinParts.EMPTY_BASE64;
			else hat = SkinParts.EMPTY_BASE64;
		}
		if(second) hatSecondaryColor = -1;
		else hatColor = -1;
	}

	private void setJacket(byte[] val, boolean second) {
		if(val != null) {
			if(second) jacketSecondary = Base64.encodeToString(val,Base64.DEFAULT);
			else jacket = Base64.encodeToString(val,Base64.DEFAULT);
		} else {
			if(second) jacketSecondary = SkinParts.EMPTY_BASE64;
			else jacket = SkinParts.EMPTY_BASE64;
		}
		if(second) jacketSecondaryColor = -1;
		else jacketColor = -1;
	}

	private void setPants(byte[] val, boolean second) {
		if(val != null) {
			if(second) pantsSecondary = Base64.encodeToString(val,Base64.DEFAULT);
			else pants = Base64.encodeToString(val,Base64.DEFAULT);
		} else {
			if(second) pantsSecondary = SkinParts.EMPTY_BASE64;
			else pants = SkinParts.EMPTY_BASE64;
		}
		if(second) pantsSecondaryColor = -1;
		else pantsColor = -1;
	}

	private void setSkin(byte[] val) {
		if(val != null) skin = Base64.encodeToString(val,Base64.DEFAULT);
		else skin = SkinParts.EMPTY_BASE64;
		skinColor = -1;
	}

	/**
	 * Returns the stored tint for a slot; part 0 and every number outside 1 to 6 read skinColor
	 * and ignore second, so getColor(9, true) returns skinColor.
	 */
	public int getColor(int part, boolean second) {
		switch (part) {
			case 1:
				return second ? eyesSecondaryColor : eyesColor;
			case 2:
				return second ? hairSecondaryColor : hairColor;
			case 3:
				return second ? glassesSecondaryColor : glassesColor;
			case 4:
				return second ? hatSecondaryColor : hatColor;
			case 5:
				return second ? pantsSecondaryColor : pantsColor;
			case 6:
				return second ? jacketSecondaryColor : jacketColor;
			default:
				return skinColor;
		}
	}

	/**
	 * Decodes and tints the chosen slot through the private getters; as in getColor, unmatched
	 * part numbers fall through to the skin, so part 9 gives the same result as part 0.
	 */
	public Bitmap getPart(int part, boolean second) {
		switch (part) {
			case 1:
				return getEyes(second);
			case 2:
				return getHair(second);
			case 3:
				return getGlasses(second);
			case 4:
				return getHat(second);
			case 5:
				return getPants(second);
			case 6:
				return getJacket(second);
			default:
				return getSkin();
		}
	}

	/**
	 * Returns the raw Base64 string without decoding or tinting; a slot never filled by init,
	 * reset, setPart or setParameters is still null here.
	 */
	public String getPartStr(int part, boolean second) {
		switch (part) {
			case 1:
				return second ? eyesSecondary : eyes;
			case 2:
				return second ? hairSecondary : hair;
			case 3:
				return second ? glassesSecondary : glasses;
			case 4:
				return second ? hatSecondary : hat;
			case 5:
				return second ? pantsSecondary : pants;
			case 6:
				return second ? jacketSecondary : jacket;
			default:
				return skin;
		}
	}

	/**
	 * Uses the same part mapping as getColor: part 0 and any unmatched number return skinPos.
	 */
	public int getPosition(int part, boolean second) {
		switch (part) {
			case 1:
				return second ? eyesSecondaryPos : eyesPos;
			case 2:
				return second ? hairSecondaryPos : hairPos;
			case 3:
				return second ? glassesSecondaryPos : glassesPos;
			case 4:
				return second ? hatSecondaryPos : hatPos;
			case 5:
				return second ? pantsSecondaryPos : pantsPos;
			case 6:
				return second ? jacketSecondaryPos : jacketPos;
			default:
				return skinPos;
		}
	}

	/**
	 * Encodes the base skin first and then calls reset, which leaves the skin string alone and
	 * clears every tint, layer image and position, so init yields the bare skin with no layers.
	 */
	public void init(byte[] skin) {
		this.skin = Base64.encodeToString(skin, Base64.DEFAULT);

		reset();
	}

	/**
	 * Returns every slot to its empty state: tints and positions go to -1 and layer images to the
	 * empty marker. The skin image itself is kept, so this clears the layers but not the base
	 * skin.
	 */
	public void reset() {
		hatColor = -1;
		hatSecondaryColor = -1;
		eyesColor = -1;
		eyesSecondaryColor = -1;
		jacketColor = -1;
		jacketSecondaryColor = -1;
		pantsColor = -1;
		pantsSecondaryColor = -1;
		glassesColor = -1;
		glassesSecondaryColor = -1;
		hairColor = -1;
		hairSecondaryColor = -1;
		skinColor = -1;

		hair = SkinParts.EMPTY_BASE64;
		hairSecondary = SkinParts.EMPTY_BASE64;
		hat = SkinParts.EMPTY_BASE64;
		hatSecondary = SkinParts.EMPTY_BASE64;
		pants = SkinParts.EMPTY_BASE64;
		pantsSecondary = SkinParts.EMPTY_BASE64;
		glasses = SkinParts.EMPTY_BASE64;
		glassesSecondary = SkinParts.EMPTY_BASE64;
		jacket = SkinParts.EMPTY_BASE64;
		jacketSecondary = SkinParts.EMPTY_BASE64;
		eyes = SkinParts.EMPTY_BASE64;
		eyesSecondary = SkinParts.EMPTY_BASE64;

		hatPos = -1;
		hatSecondaryPos = -1;
		eyesPos = -1;
		eyesSecondaryPos = -1;
		jacketPos = -1;
		jacketSecondaryPos = -1;
		pantsPos = -1;
		pantsSecondaryPos = -1;
		glassesPos = -1;
		glassesSecondaryPos = -1;
		hairPos = -1;
		hairSecondaryPos = -1;
		skinPos = -1;
	}

	/**
	 * Writes a tint without touching the image; part 0 or any unmatched number sets skinColor, so
	 * setColor(7, c, true) changes the skin tint.
	 */
	public void setColor(int part, int color, boolean second) {
		switch (part) {
			case 1:
				if(second) {
					eyesSecondaryColor = color;
				} else {
					eyesColor = color;
				}
				break;
			case 2:
				if(second) {
					hairSecondaryColor = color;
				} else {
					hairColor = color;
				}
				break;
			case 3:
				if(second) {
					glassesSecondaryColor = color;
				} else {
					glassesColor = color;
				}
				break;
			case 4:
				if(second) {
					hatSecondaryColor = color;
				} else {
					hatColor = color;
				}
				break;
			case 5:
				if(second) {
					pantsSecondaryColor = color;
				} else {
					pantsColor = color;
				}
				break;
			case 6:
				if(second) {
					jacketSecondaryColor = color;
				} else {
					jacketColor = color;
				}
				break;
			default:
				skinColor = color;
				break;
		}
	}

	/**
	 * Copies images and tints from another instance field by field, sharing the String references;
	 * the position fields are not copied and keep this object's values.
	 */
	public void setParameters(CharacterParameters character) {
		this.skin = character.skin;
		this.hair = character.hair;
		this.hairSecondary = character.hairSecondary;
		this.hat = character.hat;
		this.hatSecondary = character.hatSecondary;
		this.pants = character.pants;
		this.pantsSecondary = character.pantsSecondary;
		this.glasses = character.glasses;
		this.glassesSecondary = character.glassesSecondary;
		this.jacket = character.jacket;
		this.jacketSecondary = character.jacketSecondary;
		this.eyes = character.eyes;
		this.eyesSecondary = character.eyesSecondary;

		hatColor = character.hatColor;
		hatSecondaryColor = character.hatSecondaryColor;
		eyesColor = character.eyesColor;
		eyesSecondaryColor = character.eyesSecondaryColor;
		jacketColor = character.jacketColor;
		jacketSecondaryColor = character.jacketSecondaryColor;
		pantsColor = character.pantsColor;
		pantsSecondaryColor = character.pantsSecondaryColor;
		glassesColor = character.glassesColor;
		glassesSecondaryColor = character.glassesSecondaryColor;
		hairColor = character.hairColor;
		hairSecondaryColor = character.hairSecondaryColor;
		skinColor = character.skinColor;
	}

	/**
	 * Routes raw image bytes to the slot setters, which also clear that slot's tint; part 0
	 * replaces only the skin image and keeps the layers.
	 */
	public void setPart(int part, byte[] image, boolean second) {
		switch (part) {
			case 0:
				setSkin(image);
				break;
			case 1:
				setEyes(image, second);
				break;
			case 2:
				setHair(image, second);
				break;
			case 3:
				setGlasses(image, second);
				break;
			case 4:
				setHat(image, second);
				break;
			case 5:
				setPants(image, second);
				break;
			case 6:
				setJacket(image, second);
				break;
			// Any number outside 0 to 6 first clears all layers, tints and positions and then sets
			// the skin, so setPart(-1, bytes, false) starts a fresh character.
			default:
				reset();
				setSkin(image);
				break;
		}
	}

	/**
	 * Stores a position for one slot; this switch has no default branch, so a number outside 0 to
	 * 6 changes nothing.
	 */
	public void setPosition(int part, int position, boolean second) {
		switch (part) {
			case 0:
				skinPos = position;
				break;
			case 1:
				if(second) {
					eyesSecondaryPos = position;
				} else {
					eyesPos = position;
				}
				break;
			case 2:
				if(second) {
					hairSecondaryPos = position;
				} else {
					hairPos = position;
				}
				break;
			case 3:
				if(second) {
					glassesSecondaryPos = position;
				} else {
					glassesPos = position;
				}
				break;
			case 4:
				if(second) {
					hatSecondaryPos = position;
				} else {
					hatPos = position;
				}
				break;
			case 5:
				if(second) {
					pantsSecondaryPos = position;
				} else {
					pantsPos = position;
				}
				break;
			case 6:
				if(second) {
					jacketSecondaryPos = position;
				} else {
					jacketPos = position;
				}
				break;
		}
	}

}
