package com.google.android.exoplayer2.source.hls;

import android.content.res.loader.ResourcesLoader;
import android.content.res.loader.ResourcesProvider;
import android.media.MediaParser;
import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.system.Os;

import java.io.FileDescriptor;
import java.io.IOException;

/** Static helpers around {@link MediaParser} parameters and resource loading calls. */
public abstract class MediaParserHlsUtil {

  /** Sets the MediaParser parameter to ignore the timestamp offset. */
  public static void setIgnoreTimestampOffset(MediaParser mediaParser) {
    mediaParser.setParameter("android.media.mediaparser.ignoreTimestampOffset", true);
  }

  /** Sets the MediaParser parameter to ignore the splice info stream. */
  public static void setIgnoreSpliceInfoStream(MediaParser mediaParser) {
    mediaParser.setParameter("android.media.mediaparser.ts.ignoreSpliceInfoStream", true);
  }

  /** Sets the MediaParser TS mode to HLS. */
  public static void setHlsMode(MediaParser mediaParser) {
    // The mode value is passed as a string, unlike the boolean flags here.
    mediaParser.setParameter("android.media.mediaparser.ts.mode", "hls");
  }

  /** Sets the MediaParser parameter to ignore AVC streams. */
  public static void setIgnoreAvcStream(MediaParser mediaParser) {
    mediaParser.setParameter("android.media.mediaparser.ts.ignoreAvcStream", true);
  }

  /** Sets the MediaParser parameter to ignore AAC streams. */
  public static void setIgnoreAacStream(MediaParser mediaParser) {
    mediaParser.setParameter("android.media.mediaparser.ts.ignoreAacStream", true);
  }

  public static void setExposeCaptionFormats(MediaParser mediaParser, Object value) {
    mediaParser.setParameter("android.media.mediaParser.exposeCaptionFormats", value);
  }

  public static void setOverrideInBandCaptionDeclarations(
      MediaParser mediaParser, Boolean enabled) {
    mediaParser.setParameter("android.media.mediaParser.overrideInBandCaptionDeclarations", enabled);
  }

  public static void advanceParser(MediaParser mediaParser, MediaParser.SeekableInputReader seekableInputReader)
      throws IOException {
    // One call performs a single parsing step. Callers invoke it repeatedly until the input is
    // consumed, and reader failures propagate as IOException.
    mediaParser.advance(seekableInputReader);
  }

  public static FileDescriptor createMemoryFileDescriptor() throws ErrnoException {
    // The name is only a label for debugging and need not be unique. The returned descriptor
    // belongs to the caller, who must close it.
    return Os.memfd_create("temp.arsc", 0);
  }

  public static ResourcesProvider loadResourcesProvider(
      ParcelFileDescriptor parcelFileDescriptor) throws IOException {
    // The null argument means no assets provider, so only the resource table read from the
    // descriptor is available.
    return ResourcesProvider.loadFromTable(
        parcelFileDescriptor, null);
  }

  public static ResourcesLoader createResourcesLoader() {
    return new ResourcesLoader();
  }

  public static void noOp() {
  }
}
