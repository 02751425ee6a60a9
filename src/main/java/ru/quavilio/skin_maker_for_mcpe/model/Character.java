/*
 * Keeps a character's skin as two Base64-encoded images plus a CharacterParameters object that
 * supplies per-part bitmaps, colors and positions. The default map is the baseline the character
 * was built from, and the temp map holds the working result, which draw() overwrites with a
 * freshly composited 64x64 bitmap. The constructors and reset() route raw image bytes through
 * initCharacter, which gives both maps the same encoding and initializes the parameters from those
 * bytes. Callers change parts through the delegating setters, then call draw() to rebuild the
 * image, and read either map back by type constant as a Bitmap, bytes or the stored string.
 */
package ru.quavilio.skin_maker_for_mcpe.model;

import app.util.BitmapUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Base64;

import java.io.Serializable;

/**
 * Both maps are held as Strings, not Bitmaps, so the whole object can pass through Java
 * serialization alongside its parameters.
 */
public class Character implements Serializable{
	/**
	 * Fixed so that serialized instances still match this class after it is recompiled.
	 */
	private static final long serialVersionUID = 1001L;

	/**
	 * Type constants accepted by getMap, getMapArray, getMapStr and setMap; any other value makes
	 * the getters return null and the setters do nothing.
	 */
	public static final int MAP_TYPE_DEFAULT = 0;
	public static final int MAP_TYPE_TEMP = 1;

	/**
	 * Final, so copying and setParameters change its contents in place instead of replacing the
	 * instance.
	 */
	private final CharacterParameters parameters = new CharacterParameters();
	/**
	 * Working image, set to the default map at init and overwritten by every draw().
	 */
	private String tempMap;
	/**
	 * Baseline image; getParameters re-initializes a fresh parameter set from it.
	 */
	private String defaultMap;
	
	/**
	 * Plain string equality on the stored encodings, so two characters match only when both maps
	 * were encoded from identical bytes; parameters are not compared.
	 */
	public static boolean compare(Character model1, Character model2){
		return model1.defaultMap.equals(model2.defaultMap) && model1.tempMap.equals(model2.tempMap);
	}
	
	/**
	 * Goes through the private constructor so the copy gets its own CharacterParameters instance
	 * filled via setParameters. The map Strings can be shared because Strings are immutable.
	 */
	public static Character copy(Character base){
		return new Character(base);
	}

	private Character(Character base){
		defaultMap = base.defaultMap;
		tempMap = base.tempMap;
		parameters.setParameters(base.parameters);
	}
	
	/**
	 * A null argument falls back to the built-in embedded data, the same data the no-argument
	 * constructor and reset() use.
	 */
	public Character(byte[] map){
		if(map != null)
			initCharacter(map);
		else
			initCharacter(Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAEAAAABACAYAAACqaXHeAAAAAXNSR0IArs4c6QAAAARzQklUCAgI\nCHwIZIgAAAdoSURBVHic7ZtdiBvXFYC/+dfP7mrXCCmu17VNNq7TBmJIg4vb5KlOWgwFQzBtKSQQ\nDKV9CYFQaGhMAoUEv5XgFkogfXOfQkkLTR5CKDQv3dC0SRPHVrt2bbrWss5Ku/rxaGbu7cPsSDPS\n6G9X8sqgD8Tc0T1z5557zzlzNedKoQ9fPTgrARqOg2kYBGUA547G2RNLPa+/8M4/lH732EvUQYQa\njkPasjDUqLiR8ACo2goLM0bzuDBjjL6nY0IfRChtWQDUHQdd02Jl3vhowy/c8A9PHpwlbcnd93DM\n9LWAprkLgRACANMwSFtW0yXuZfoOQFhJVVVxPa/DFe5lBtLEEQLX8/09OeCs37pV23mv7iIDxQDX\n80gaBg3Po+442DWF+Uz00icPzsZcOfkxYKAB0FSV+nYsALBSEmc7HgD3RLDrhnLsQEoCCAmKoqAq\nCklLx/EtHhUPV4CuqNiei+t6qKqKoWtICdr2U8HQoG67CCmRUqJuP/1V1a/vto64Xqru6TohYgFS\nSjRNo267qKpCwtS50/DrXClIJ0wypoKHxu2KjSc9krrOnYZL3ZVoqornuh03CdYRQMRygnXEXqLr\nmk6j4YHqKyDxB8JuCISQqKrChZ8+jWWYJBNz1KuboKls3Pofr771Z6r1Bo4r0DUFie8unhAIT8E0\nNYSUA60j9grV9VxUVcXSdL/znosEEqaOaRqcf/oHCEfh9kaF1bXbrKyuIRxBaWuTH3/7JKZpkDB1\nJOB5Ltp2W/4j0534dYT/GFQ8HOHScAWOK3nmsYd57tQJ0qZGyrI4/eKvuPT+/SScBofyOX79xzzP\nXnybueyXSJsaz506wTOPPYzjSr8N4YLim/ekryOaQRCpIYTANE2+//XD7JudZ9O5QzY5S/6+RXRr\nnrffew+Ap77zLW7+9yr/Kd4mYRnMGQm+2CpxafkajUYDVVWbAxAEwbh1hCMEn97Y2tMgqDz05Tnp\nei6GqvPo0SN88yuH8ewq66USGxWHA/kspuJx/UY1cuF9i0k2qw6VSo2FGYPs/Dyaleavn1/jb1dW\ncISLrukIKSPrCE+I5jpiEgZA/+GjRwHIzs+zXiohPRvX9dBNC6k4rKwWEUKQXcgAYDsNklaCSt3D\ndhpIBXTTwjAMPM/mG0cOcHJpP8J1WS+VANioOPzh46vNm1opyRPHDrMwY/DzG8t3X+sQHaN/9rvL\nkVXNP1d+FKm/fPly7xlbXpYvvPhsbNWFX74Br7/eu0dvvtm7/UuXJEvb7yAKBX7ym1dZLVfZn0mz\nWq7y1t+vDmVRA60Eh6Vqj9Gql5biyztkcsLxTigUIrO/P5MeuomxWMBYfxsUCiOZ+QDl+LHnJUDN\nLpKy8uT2PRIRWPviw2YdEKmv1G/ywfdCP3sLBXj8cTAMXv7TbzmSn2OluAnA+dPnfJnr16M9OHQI\nUqnW+faqEdv2j599Fi9vWb5Me/3x49HzM2d6+qMaKL8TZpKLfqFY9D9LS5DJQCrF+dPnosovLPif\nsHyx2FIm+LQTloVWGwC1WlRmBzRdIJjhoWm/cUiJ86fPgeNEZ7iHfMf3tg35fPQa225ds7DQaVFD\nsvsguLXVKhcKrXJYsXA5LB8ur635R9tuleOohVxuY2O4vsYwUBBMWflmHKjUb0YrZ2fjFcnl/BkK\nzsNKheWh5e/tWBYXr/2leVr+9GPuF1+DlZbIvy//i0zK9E+ufU5WrEaaONtHt1gLqNRvRhTtGSPC\nysy2vRYLK5bJdMoE5XK5s91ugwKsb7aW5ZmUSbnW6N6/PsRaQDO4hQhiREfd7ErnjOZy/rFcbine\nTnggMhlfNuzf5TLkcpRrjdYMtxEeiLjvs3P91wU67CIAgh+k4sqDyAd0C4RtBAPRTbFyrUG2R30c\nA8eAgQlmv504JcODEb4upo1eltDt+0HQM/kP/RsUH+kpGMg98FDUN98l6xcCZcLBLpNpPc66zXJY\nPpeLBlHb7qlcdi7Neil0u23Z9c2qX9fFRcI0LaCbgvYnn/Rs4Pjvt6jZW6SsFDW7yOH9R0O1HlDz\nV4wvtb4/+o4fM1JWity+mWbA/eBnrXhx8pUrfrx5IP6+gZKBZfSykF6M9MdQN1eZSS5y8pUrgD9g\n7bIzyUVf5jV/UfPE72Y6gm14dgPanwZTpkyZMmXKlClTpkyZMmXKlCmDMPI89q73F7Tl/8+89otI\n9vfi+x+NtM+Tlx4fcf6/H5M3AOH0GkRmf7Xc/yXnsEzeAIRpG4xxsGt/GnZ/QSqZj7zwfPfUlWiD\nDz7YepVeq3Vmf4fM//fjrllAkF+MS7tF8vvh7G/cfoIRc1cGYKjMUqB0YAVhBkm9DcnkxYBwzr82\n/n+djGSTVNjH+9G+v2Dc+f9+jMwCwnsI2vcXDEJ7amuQvN4oGIkFBDtIAmID3QB10Mr5xRGkv4fJ\n//djLPsE4+jmIt2SmoFyvepGwchcYFebLOid3NzNFph+7NoCdru/IFOJKt5rdjMpM5L7nygX2On+\nAiCS4w98fJRm3ouJWAd0i/5BeZy5//8DgfxIEWTh0/0AAAAASUVORK5CYII=\n",Base64.DEFAULT));
	}

	public Character(){
		initCharacter(Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAEAAAABACAYAAACqaXHeAAAAAXNSR0IArs4c6QAAAARzQklUCAgI\nCHwIZIgAAAdoSURBVHic7ZtdiBvXFYC/+dfP7mrXCCmu17VNNq7TBmJIg4vb5KlOWgwFQzBtKSQQ\nDKV9CYFQaGhMAoUEv5XgFkogfXOfQkkLTR5CKDQv3dC0SRPHVrt2bbrWss5Ku/rxaGbu7cPsSDPS\n6G9X8sqgD8Tc0T1z5557zzlzNedKoQ9fPTgrARqOg2kYBGUA547G2RNLPa+/8M4/lH732EvUQYQa\njkPasjDUqLiR8ACo2goLM0bzuDBjjL6nY0IfRChtWQDUHQdd02Jl3vhowy/c8A9PHpwlbcnd93DM\n9LWAprkLgRACANMwSFtW0yXuZfoOQFhJVVVxPa/DFe5lBtLEEQLX8/09OeCs37pV23mv7iIDxQDX\n80gaBg3Po+442DWF+Uz00icPzsZcOfkxYKAB0FSV+nYsALBSEmc7HgD3RLDrhnLsQEoCCAmKoqAq\nCklLx/EtHhUPV4CuqNiei+t6qKqKoWtICdr2U8HQoG67CCmRUqJuP/1V1a/vto64Xqru6TohYgFS\nSjRNo267qKpCwtS50/DrXClIJ0wypoKHxu2KjSc9krrOnYZL3ZVoqornuh03CdYRQMRygnXEXqLr\nmk6j4YHqKyDxB8JuCISQqKrChZ8+jWWYJBNz1KuboKls3Pofr771Z6r1Bo4r0DUFie8unhAIT8E0\nNYSUA60j9grV9VxUVcXSdL/znosEEqaOaRqcf/oHCEfh9kaF1bXbrKyuIRxBaWuTH3/7JKZpkDB1\nJOB5Ltp2W/4j0534dYT/GFQ8HOHScAWOK3nmsYd57tQJ0qZGyrI4/eKvuPT+/SScBofyOX79xzzP\nXnybueyXSJsaz506wTOPPYzjSr8N4YLim/ekryOaQRCpIYTANE2+//XD7JudZ9O5QzY5S/6+RXRr\nnrffew+Ap77zLW7+9yr/Kd4mYRnMGQm+2CpxafkajUYDVVWbAxAEwbh1hCMEn97Y2tMgqDz05Tnp\nei6GqvPo0SN88yuH8ewq66USGxWHA/kspuJx/UY1cuF9i0k2qw6VSo2FGYPs/Dyaleavn1/jb1dW\ncISLrukIKSPrCE+I5jpiEgZA/+GjRwHIzs+zXiohPRvX9dBNC6k4rKwWEUKQXcgAYDsNklaCSt3D\ndhpIBXTTwjAMPM/mG0cOcHJpP8J1WS+VANioOPzh46vNm1opyRPHDrMwY/DzG8t3X+sQHaN/9rvL\nkVXNP1d+FKm/fPly7xlbXpYvvPhsbNWFX74Br7/eu0dvvtm7/UuXJEvb7yAKBX7ym1dZLVfZn0mz\nWq7y1t+vDmVRA60Eh6Vqj9Gql5biyztkcsLxTigUIrO/P5MeuomxWMBYfxsUCiOZ+QDl+LHnJUDN\nLpKy8uT2PRIRWPviw2YdEKmv1G/ywfdCP3sLBXj8cTAMXv7TbzmSn2OluAnA+dPnfJnr16M9OHQI\nUqnW+faqEdv2j599Fi9vWb5Me/3x49HzM2d6+qMaKL8TZpKLfqFY9D9LS5DJQCrF+dPnosovLPif\nsHyx2FIm+LQTloVWGwC1WlRmBzRdIJjhoWm/cUiJ86fPgeNEZ7iHfMf3tg35fPQa225ds7DQaVFD\nsvsguLXVKhcKrXJYsXA5LB8ur635R9tuleOohVxuY2O4vsYwUBBMWflmHKjUb0YrZ2fjFcnl/BkK\nzsNKheWh5e/tWBYXr/2leVr+9GPuF1+DlZbIvy//i0zK9E+ufU5WrEaaONtHt1gLqNRvRhTtGSPC\nysy2vRYLK5bJdMoE5XK5s91ugwKsb7aW5ZmUSbnW6N6/PsRaQDO4hQhiREfd7ErnjOZy/rFcbine\nTnggMhlfNuzf5TLkcpRrjdYMtxEeiLjvs3P91wU67CIAgh+k4sqDyAd0C4RtBAPRTbFyrUG2R30c\nA8eAgQlmv504JcODEb4upo1eltDt+0HQM/kP/RsUH+kpGMg98FDUN98l6xcCZcLBLpNpPc66zXJY\nPpeLBlHb7qlcdi7Neil0u23Z9c2qX9fFRcI0LaCbgvYnn/Rs4Pjvt6jZW6SsFDW7yOH9R0O1HlDz\nV4wvtb4/+o4fM1JWity+mWbA/eBnrXhx8pUrfrx5IP6+gZKBZfSykF6M9MdQN1eZSS5y8pUrgD9g\n7bIzyUVf5jV/UfPE72Y6gm14dgPanwZTpkyZMmXKlClTpkyZMmXKlCmDMPI89q73F7Tl/8+89otI\n9vfi+x+NtM+Tlx4fcf6/H5M3AOH0GkRmf7Xc/yXnsEzeAIRpG4xxsGt/GnZ/QSqZj7zwfPfUlWiD\nDz7YepVeq3Vmf4fM//fjrllAkF+MS7tF8vvh7G/cfoIRc1cGYKjMUqB0YAVhBkm9DcnkxYBwzr82\n/n+djGSTVNjH+9G+v2Dc+f9+jMwCwnsI2vcXDEJ7amuQvN4oGIkFBDtIAmID3QB10Mr5xRGkv4fJ\n//djLPsE4+jmIt2SmoFyvepGwchcYFebLOid3NzNFph+7NoCdru/IFOJKt5rdjMpM5L7nygX2On+\nAiCS4w98fJRm3ouJWAd0i/5BeZy5//8DgfxIEWTh0/0AAAAASUVORK5CYII=\n",Base64.DEFAULT));
	}
	
	/**
	 * Both maps start equal, so a character that has never been drawn reports the same image for
	 * either type.
	 */
	private void initCharacter(byte[] map){
		// Base64.DEFAULT inserts line breaks into the output; the decode calls in this class use
		// the same flag, so the stored strings round-trip.
		defaultMap = Base64.encodeToString(map,Base64.DEFAULT);
		tempMap = Base64.encodeToString(map,Base64.DEFAULT);
		// Parts are derived from the raw bytes here, so the parameters always reflect the image
		// given at init, not any later setMap call.
		parameters.init(map);
	}
	
	// Composites the parts onto a 64x64 skin in layer order and stores the result as the temp map
	public Bitmap draw(){
		// Fresh transparent canvas each call, so parts removed since the last draw leave nothing
		// behind.
		Bitmap bmp = Bitmap.createBitmap(64,64,Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		// Part 0 is drawn only without depth and first, so it sits under everything. Each later
		// index is drawn base first, then its depth layer, and later draws cover earlier pixels
		// where they overlap. Changing the order changes which part shows on top.
		canvas.drawBitmap(getPart(0,false), new Matrix(), null);
		canvas.drawBitmap(getPart(5,false), new Matrix(), null);
		canvas.drawBitmap(getPart(5,true), new Matrix(), null);
		canvas.drawBitmap(getPart(6,false), new Matrix(), null);
		canvas.drawBitmap(getPart(6,true), new Matrix(),null);
		canvas.drawBitmap(getPart(1,false), new Matrix(), null);
		canvas.drawBitmap(getPart(1,true), new Matrix(), null);
		canvas.drawBitmap(getPart(3,false), new Matrix(), null);
		canvas.drawBitmap(getPart(3,true), new Matrix(), null);
		canvas.drawBitmap(getPart(2,false), new Matrix(), null);
		canvas.drawBitmap(getPart(2,true), new Matrix(), null);
		canvas.drawBitmap(getPart(4,false), new Matrix(), null);
		canvas.drawBitmap(getPart(4,true), new Matrix(), null);
		// The literal 1 is MAP_TYPE_TEMP: the composite replaces the working map and the default
		// map is left untouched.
		setMap(BitmapUtils.toPngBytes(bmp), 1);
		return bmp;
	}
	
	/**
	 * Decodes on every call, so each caller gets a new Bitmap. BitmapFactory returns null when the
	 * bytes are not a decodable image, and a null stored map or an unknown type also yields null.
	 */
	public Bitmap getMap(int type){
		Bitmap bmp = null;
		switch(type){
		case MAP_TYPE_DEFAULT:
			if(defaultMap != null){
				byte[] map = Base64.decode(defaultMap,Base64.DEFAULT);
				bmp = BitmapFactory.decodeByteArray(map, 0, map.length);
			}
			break;
		case MAP_TYPE_TEMP:
			if(tempMap != null){
				byte[] map = Base64.decode(tempMap,Base64.DEFAULT);
				bmp = BitmapFactory.decodeByteArray(map, 0, map.length);
			}
			break;
		}
		return bmp;
	}
	
	/**
	 * Raw-bytes variant of getMap; it decodes only the Base64 layer and never builds a Bitmap.
	 */
	public byte[] getMapArray(int type){
		byte[] array = null;
		switch(type){
		case MAP_TYPE_DEFAULT:
			if(defaultMap != null)
				array = Base64.decode(defaultMap,Base64.DEFAULT);
			break;
		case MAP_TYPE_TEMP:
			if(tempMap != null)
				array = Base64.decode(tempMap,Base64.DEFAULT);
			break;
		}
		return array;
	}

	/**
	 * Returns the stored encoding itself, line breaks included, with no decoding.
	 */
	public String getMapStr(int type){
		String map = null;
		switch(type){
		case MAP_TYPE_DEFAULT:
			map = defaultMap;
			break;
		case MAP_TYPE_TEMP:
			map = tempMap;
			break;
		}
		return map;
	}
	
	/**
	 * Builds a separate parameter object instead of returning the field, so the caller's edits
	 * reach this character only if passed back through setParameters.
	 */
	public CharacterParameters getParameters(){
		CharacterParameters output = new CharacterParameters();
		// Initializing from the default map first gives the copy a full baseline before the
		// current settings are applied over it; setParameters runs second so the current values
		// win.
		output.init(getMapArray(MAP_TYPE_DEFAULT));
		output.setParameters(parameters);
		return output;
	}
	
	/**
	 * The depth flag picks the second layer of a part, matching the paired calls in draw().
	 */
	public Bitmap getPart(int index, boolean depth){
		return parameters.getPart(index, depth);
	}
	
	public int getPosition(int index, boolean depth){
		return parameters.getPosition(index, depth);
	}
	
	/**
	 * Discards both maps and all part settings, including any image passed to the constructor, and
	 * returns to the built-in data.
	 */
	public void reset(){
		initCharacter(Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAEAAAABACAYAAACqaXHeAAAAAXNSR0IArs4c6QAAAARzQklUCAgI\nCHwIZIgAAAdoSURBVHic7ZtdiBvXFYC/+dfP7mrXCCmu17VNNq7TBmJIg4vb5KlOWgwFQzBtKSQQ\nDKV9CYFQaGhMAoUEv5XgFkogfXOfQkkLTR5CKDQv3dC0SRPHVrt2bbrWss5Ku/rxaGbu7cPsSDPS\n6G9X8sqgD8Tc0T1z5557zzlzNedKoQ9fPTgrARqOg2kYBGUA547G2RNLPa+/8M4/lH732EvUQYQa\njkPasjDUqLiR8ACo2goLM0bzuDBjjL6nY0IfRChtWQDUHQdd02Jl3vhowy/c8A9PHpwlbcnd93DM\n9LWAprkLgRACANMwSFtW0yXuZfoOQFhJVVVxPa/DFe5lBtLEEQLX8/09OeCs37pV23mv7iIDxQDX\n80gaBg3Po+442DWF+Uz00icPzsZcOfkxYKAB0FSV+nYsALBSEmc7HgD3RLDrhnLsQEoCCAmKoqAq\nCklLx/EtHhUPV4CuqNiei+t6qKqKoWtICdr2U8HQoG67CCmRUqJuP/1V1a/vto64Xqru6TohYgFS\nSjRNo267qKpCwtS50/DrXClIJ0wypoKHxu2KjSc9krrOnYZL3ZVoqornuh03CdYRQMRygnXEXqLr\nmk6j4YHqKyDxB8JuCISQqKrChZ8+jWWYJBNz1KuboKls3Pofr771Z6r1Bo4r0DUFie8unhAIT8E0\nNYSUA60j9grV9VxUVcXSdL/znosEEqaOaRqcf/oHCEfh9kaF1bXbrKyuIRxBaWuTH3/7JKZpkDB1\nJOB5Ltp2W/4j0534dYT/GFQ8HOHScAWOK3nmsYd57tQJ0qZGyrI4/eKvuPT+/SScBofyOX79xzzP\nXnybueyXSJsaz506wTOPPYzjSr8N4YLim/ekryOaQRCpIYTANE2+//XD7JudZ9O5QzY5S/6+RXRr\nnrffew+Ap77zLW7+9yr/Kd4mYRnMGQm+2CpxafkajUYDVVWbAxAEwbh1hCMEn97Y2tMgqDz05Tnp\nei6GqvPo0SN88yuH8ewq66USGxWHA/kspuJx/UY1cuF9i0k2qw6VSo2FGYPs/Dyaleavn1/jb1dW\ncISLrukIKSPrCE+I5jpiEgZA/+GjRwHIzs+zXiohPRvX9dBNC6k4rKwWEUKQXcgAYDsNklaCSt3D\ndhpIBXTTwjAMPM/mG0cOcHJpP8J1WS+VANioOPzh46vNm1opyRPHDrMwY/DzG8t3X+sQHaN/9rvL\nkVXNP1d+FKm/fPly7xlbXpYvvPhsbNWFX74Br7/eu0dvvtm7/UuXJEvb7yAKBX7ym1dZLVfZn0mz\nWq7y1t+vDmVRA60Eh6Vqj9Gql5biyztkcsLxTigUIrO/P5MeuomxWMBYfxsUCiOZ+QDl+LHnJUDN\nLpKy8uT2PRIRWPviw2YdEKmv1G/ywfdCP3sLBXj8cTAMXv7TbzmSn2OluAnA+dPnfJnr16M9OHQI\nUqnW+faqEdv2j599Fi9vWb5Me/3x49HzM2d6+qMaKL8TZpKLfqFY9D9LS5DJQCrF+dPnosovLPif\nsHyx2FIm+LQTloVWGwC1WlRmBzRdIJjhoWm/cUiJ86fPgeNEZ7iHfMf3tg35fPQa225ds7DQaVFD\nsvsguLXVKhcKrXJYsXA5LB8ur635R9tuleOohVxuY2O4vsYwUBBMWflmHKjUb0YrZ2fjFcnl/BkK\nzsNKheWh5e/tWBYXr/2leVr+9GPuF1+DlZbIvy//i0zK9E+ufU5WrEaaONtHt1gLqNRvRhTtGSPC\nysy2vRYLK5bJdMoE5XK5s91ugwKsb7aW5ZmUSbnW6N6/PsRaQDO4hQhiREfd7ErnjOZy/rFcbine\nTnggMhlfNuzf5TLkcpRrjdYMtxEeiLjvs3P91wU67CIAgh+k4sqDyAd0C4RtBAPRTbFyrUG2R30c\nA8eAgQlmv504JcODEb4upo1eltDt+0HQM/kP/RsUH+kpGMg98FDUN98l6xcCZcLBLpNpPc66zXJY\nPpeLBlHb7qlcdi7Neil0u23Z9c2qX9fFRcI0LaCbgvYnn/Rs4Pjvt6jZW6SsFDW7yOH9R0O1HlDz\nV4wvtb4/+o4fM1JWity+mWbA/eBnrXhx8pUrfrx5IP6+gZKBZfSykF6M9MdQN1eZSS5y8pUrgD9g\n7bIzyUVf5jV/UfPE72Y6gm14dgPanwZTpkyZMmXKlClTpkyZMmXKlCmDMPI89q73F7Tl/8+89otI\n9vfi+x+NtM+Tlx4fcf6/H5M3AOH0GkRmf7Xc/yXnsEzeAIRpG4xxsGt/GnZ/QSqZj7zwfPfUlWiD\nDz7YepVeq3Vmf4fM//fjrllAkF+MS7tF8vvh7G/cfoIRc1cGYKjMUqB0YAVhBkm9DcnkxYBwzr82\n/n+djGSTVNjH+9G+v2Dc+f9+jMwCwnsI2vcXDEJ7amuQvN4oGIkFBDtIAmID3QB10Mr5xRGkv4fJ\n//djLPsE4+jmIt2SmoFyvepGwchcYFebLOid3NzNFph+7NoCdru/IFOJKt5rdjMpM5L7nygX2On+\nAiCS4w98fJRm3ouJWAd0i/5BeZy5//8DgfxIEWTh0/0AAAAASUVORK5CYII=\n",Base64.DEFAULT));
	}
	
	/**
	 * Resets only the parameters. Both maps keep their current images until the next draw()
	 * overwrites the temp map.
	 */
	public void resetParts(){
		parameters.reset();
	}
	
	public void setColor(int index, int color, boolean layer){
		parameters.setColor(index, color, layer);
	}
	
	/**
	 * Stores the string as given, without validation; a malformed value surfaces only when getMap
	 * or getMapArray decodes it.
	 */
	public void setMap(String map, int type){
		switch(type){
		case MAP_TYPE_DEFAULT:
			defaultMap = map;
			break;
		case MAP_TYPE_TEMP:
			tempMap = map;
			break;
		}
	}
	
	/**
	 * A null image clears the chosen map, after which getMap and getMapArray return null for that
	 * type.
	 */
	public void setMap(byte[] image, int type){
		String map = image != null ? Base64.encodeToString(image,Base64.DEFAULT):null;
		switch(type){
		case MAP_TYPE_DEFAULT:
			defaultMap = map;
			break;
		case MAP_TYPE_TEMP:
			tempMap = map;
			break;
		}
	}
	
	/**
	 * Copies into the existing field rather than keeping the passed object, so later changes to
	 * the argument do not affect this character.
	 */
	public void setParameters(CharacterParameters params){
		parameters.setParameters(params);
	}
	
	/**
	 * Changes only the parameters; the maps reflect the new part after the next draw().
	 */
	public void setPart(int index, byte[] id, boolean layer){
		parameters.setPart(index, id, layer);
	}
	
	/**
	 * Like the other part setters, this has no visible effect until draw() is called again.
	 */
	public void setPosition(int index, int position, boolean layer){
		parameters.setPosition(index, position, layer);;
	}
}
