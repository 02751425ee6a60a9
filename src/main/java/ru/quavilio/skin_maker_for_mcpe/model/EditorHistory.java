/*
 * Immutable, serializable record of one editor step: a map string, part and side numbers, and a
 * clothes flag.
 */
package ru.quavilio.skin_maker_for_mcpe.model;

import java.io.Serializable;

/**
 * Entry of the editor history.
 */
public record EditorHistory(
    String map,
    int part,
    int side,
    boolean isClothes
    ) implements Serializable {
    private static final long serialVersionUID = 1005;
}
