/*
 * Five plain constants without fields; NONE has ordinal 0 and ANIMATE_ZOOM has ordinal 4.
 */
package unnamed;

/**
 * What a TouchImageView's touch handling is doing.
 */
public enum ZoomState {
	NONE, DRAG, ZOOM, FLING, ANIMATE_ZOOM
}
