package news.circle.circle.utils;

import static org.junit.Assert.assertTrue;

import news.circle.circle.repository.networking.model.creation.BaseMediaComponent;

import org.junit.Test;

/**
 * Upload and publish: each media part is uploaded under a key made from the item's handle, type and
 * file extension, and a random part so that a second upload of the same item gets a new key.
 */
public class UrlGeneratorTest {

  @Test
  public void uploadKeysCarryHandleTypeAndTheFileNamesExtension() throws Exception {
    BaseMediaComponent component = new BaseMediaComponent();
    component.setHandle("1700000000000abc");
    component.setType("video");
    component.setFilePath("/storage/emulated/0/DCIM/trip.v2/clip.mp4");
    UrlGenerator generator = new UrlGenerator(component);

    String content = generator.buildContentUrl();
    String prefix = "https://s3.ap-south-1.amazonaws.com/media-bucket/";
    assertTrue(content, content.matches(prefix.replace(".", "\\.") + "content-1700000000000abc-video-[a-z0-9]{20}\\.mp4"));
    assertTrue(generator.buildThumbnailUrl().startsWith(prefix + "thumbnail-1700000000000abc-video-"));
    assertTrue(generator.buildVoiceOverUrl().startsWith(prefix + "voiceOver-1700000000000abc-video-"));
    assertTrue(!content.equals(generator.buildContentUrl()));
  }
}
