/*
 * Builds object-storage URLs for a media component's content, thumbnail and voice-over. Each URL
 * is made of a fixed bucket base, a kind prefix, the component's handle and type, 20 random
 * characters and the extension of the component's file path.
 */
package news.circle.circle.utils;

import java.io.File;

import news.circle.circle.repository.networking.model.creation.BaseMediaComponent;

public class UrlGenerator {

    public BaseMediaComponent mediaComponent;

    public UrlGenerator(BaseMediaComponent mediaComponent){
        this.mediaComponent = mediaComponent;
    }

    public static String randomString(int len){
        StringBuilder result = new StringBuilder();
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        // Appends len characters, each drawn uniformly from the 36 lowercase letters and digits
        // via Math.random; len 0 gives an empty string.
        while(len-- != 0){
            result.append(chars.charAt((int) (Math.random()*chars.length())));
        }

        return result.toString();
    }

    public final String getFileExtension(String url){
        String extension = "";

        int i = url.lastIndexOf('.');
        // i > 0 skips a leading dot, so ".nomedia" and "clip" both give an empty extension, while
        // "clip.mp4" gives "mp4".
        if (i > 0) {
            extension = url.substring(i+1);
        }

        return extension;
    }

    public String buildContentUrl() throws Exception{
        String extension = getFileExtension(new File(mediaComponent.getFilePath()).getName());
        // Example: handle h1, type video and file path /x/a.mp4 give content-h1-video- followed by
        // 20 random characters and .mp4 after the base; a file with no extension yields a URL
        // ending in a bare dot.
        return  "https://s3.ap-south-1.amazonaws.com/media-bucket/"+ "content-" + mediaComponent.getHandle() +"-"+ mediaComponent.getType() + "-" + randomString(20) + "." + extension;
    }

    public String buildThumbnailUrl() throws Exception{
        String extension = getFileExtension(new File(mediaComponent.getFilePath()).getName());
        return  "https://s3.ap-south-1.amazonaws.com/media-bucket/"+ "thumbnail-" + mediaComponent.getHandle() +"-"+ mediaComponent.getType() + "-" + randomString(20) + "." + extension;
    }

    public String buildVoiceOverUrl() throws Exception{
        String extension = getFileExtension(new File(mediaComponent.getFilePath()).getName());
        return  "https://s3.ap-south-1.amazonaws.com/media-bucket/"+ "voiceOver-" + mediaComponent.getHandle() +"-"+ mediaComponent.getType() + "-" + randomString(20) + "." + extension;
    }
}
