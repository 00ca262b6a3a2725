/*
 * Mutable record for one file or directory, filled in by Util.getFileInfo and printed as labelled
 * fields by toString. The File overload of getFileInfo sets childCount only for directories and
 * fileSize only for files. The String overload never sets childCount, so it stays at zero.
 */
package com.zalnotec.browser.downloadtrace;

public class FileInfo {
    public String fileName;
    public String filePath;
    public long fileSize;
    public boolean isDirectory;
    public boolean canRead;
    public boolean canWrite;
    public int childCount;
    public long lastModified;

    public FileInfo() {
        super();
    }

    @Override
    public String toString() {
        return (new StringBuilder()).append("fileName: ").append(fileName).append(", filePath: ").append(filePath).append(", fileSize: ").append(fileSize).append(", IsDir: ").append(isDirectory).append(", Count: ").append(childCount).append(", ModifiedDate: ").append(lastModified).append(", canRead: ").append(canRead).append(", canWrite: ").append(canWrite).toString();
    }
}
