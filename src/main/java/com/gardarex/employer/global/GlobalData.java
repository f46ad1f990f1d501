package com.gardarex.employer.global;

/**
 * The same static image slot as SharedBitmap: GlobalData.image is SharedBitmap.image, so the
 * image viewers that read SharedBitmap.image see what is put here.
 */
public class GlobalData extends SharedBitmap {
}
