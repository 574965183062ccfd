package com.belritra.datacapture.core.data

/**
 * A frame that the camera delivers to the capture modes.
 */
interface FrameData
