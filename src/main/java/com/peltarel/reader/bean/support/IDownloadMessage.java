package com.peltarel.reader.bean.support;

/**
 * Download progress event: the tip text to show and whether the download has finished.
 */
public class IDownloadMessage {
    public String message;
    public boolean isComplete;
}
