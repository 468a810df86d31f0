/*
 * Declares three constants, TEXT, CAMERA and GALLERY, with no fields or methods.
 */
package com.telnobex.neon.photo.editor.custom.neon_signs;

public enum ElementType {
    TEXT,
    CAMERA,
    GALLERY
}
