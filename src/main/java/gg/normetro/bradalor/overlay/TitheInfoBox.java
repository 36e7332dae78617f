/*
 * Draws a bottom-left panel with run time, current task, collected items and their hourly rate,
 * patch count, water charges and a status line chosen by comparing charges with empty patches. All
 * label text sits in a static array that the static initializer fills once by decoding strings,
 * after first filling an integer table of indices and sizes that both the decoders and render
 * read. Counts are fetched from the plugin and FarmManager on every frame, so the panel keeps no
 * counts of its own.
 */
package gg.normetro.bradalor.overlay;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.bradalor.SquireBradaLor;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.bradalor.tasks.FarmManager;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.commons.Time;

public class TitheInfoBox extends OverlayPanel {

  private final SquireBradaLor plugin;

  private final TaskManager taskManager;

  private final FarmManager stats;

  private static int[] constants;

  private static String[] labels;

  @Inject
  private TitheInfoBox(SquireBradaLor plugin, FarmManager stats) {
    this.plugin = plugin;
    // The task manager is taken once at construction; render later asks it for the current task
    // each frame.
    taskManager = plugin.getManager();
    this.stats = stats;
    setPosition(OverlayPosition.BOTTOM_LEFT);
  }

  @Override
  public Dimension render(Graphics2D graphics2D) {
    // Returning null skips drawing this frame entirely while painting is turned off.
    if (plugin.isPaintDisabled()) {
      return null;
    }
    Duration runTime = Duration.between(plugin.getStarted(), Instant.now());

    // Lines are added again on every call; RuneLite's OverlayPanel clears its children after
    // rendering by default, which keeps them from piling up.
    panelComponent.getChildren().add(
      TitleComponent.builder().color(ColorScheme.BRAND_ORANGE).text(labels[constants[0]]).build()
    );
    panelComponent
        .getChildren()
        .add(LineComponent.builder().left(labels[constants[1]]).right(Time.format(runTime)).build());
    panelComponent
        .getChildren()
        .add(
            LineComponent.builder()
                .left(labels[constants[2]])
                .right(labels[constants[3]])
                .build());
    panelComponent
        .getChildren()
        .add(
            LineComponent.builder()
                .left(labels[constants[4]])
                .right(taskManager.getCurrentTask())
                .build());
    panelComponent
        .getChildren()
        .add(
            LineComponent.builder()
                .left(labels[constants[5]])
                .right(String.valueOf(plugin.getItemsCollected()))
                .build());
    panelComponent
        .getChildren()
        .add(
            LineComponent.builder()
                .left(labels[constants[6]])
                .right(String.valueOf(perHour(plugin.getItemsCollected())))
                .build());
    panelComponent
        .getChildren()
        .add(
            LineComponent.builder()
                .left(labels[constants[7]])
                .right(String.valueOf(stats.getPatchCount()))
                .build());
    panelComponent
        .getChildren()
        .add(
            LineComponent.builder()
                .left(labels[constants[8]])
                .right(String.valueOf(stats.countWaterCharges()))
                .build());
    // The threshold scales with empty patches: with 5 empty patches it is five times table entry
    // 4, and a charge count below that picks label 10, otherwise label 11.
    panelComponent
        .getChildren()
        .add(
            LineComponent.builder()
                .left(labels[constants[9]])
                .right(
                    isLess(
                            stats.countWaterCharges(),
                            constants[4] * stats.countEmptyPatches())
                        ? labels[constants[10]]
                        : labels[constants[11]])
                .build());
    // Width is the sum of two table entries and height is table entry 0.
    panelComponent.setPreferredSize(
        new Dimension(
            constants[12] + constants[13],
            constants[0]));
    return super.render(graphics2D);
  }

  /**
   * Scales the count to one hour from elapsed milliseconds; 30 items after 15 minutes gives 30 *
   * 3,600,000 / 900,000 = 120. A zero duration returns 0 instead of dividing, and the int cast
   * drops any fraction.
   */
  public long perHour(int value) {
    Duration elapsed = Duration.between(plugin.getStarted(), Instant.now());
    return !elapsed.isZero()
        ? ((int) ((double) value * Duration.ofHours(1L).toMillis() / elapsed.toMillis()))
        : 0L;
  }

  private static boolean isLess(int n, int n2) {
    return n < n2;
  }

  /**
   * Index and size table for this class; initLabels and render both depend on it, so it is filled
   * first.
   */
  private static void initConstants() {
    constants = new int[15];
    constants[0] =
        (96 + 109 - 26 + 6 ^ 116 + 127 - 177 + 122)
            & (98 + 166 - 115 + 33 ^ 142 + 163 - 217 + 91 ^ -" ".length());
    constants[1] = " ".length();
    constants[2] = "  ".length();
    constants[3] = "   ".length();
    constants[4] = 23 ^ 127 ^ (30 ^ 114);
    constants[5] = 6 ^ 127 ^ (199 ^ 187);
    constants[6] = 31 ^ 25;
    constants[7] = 106 + 125 - 195 + 107 ^ 87 + 103 - 71 + 17;
    constants[8] = 214 ^ 222;
    constants[9] = "   ".length() ^ (187 ^ 177);
    constants[10] = 234 ^ 166 ^ (237 ^ 171);
    constants[11] = 16 ^ 27;
    constants[12] =
        -(~1024 & 32382) & (~128 & 31743);
    constants[13] = 38 ^ 35 ^ (123 ^ 106);
    constants[14] = 147 ^ 159;
  }

  /**
   * Base64-decodes the first argument to UTF-8 text, then XORs each character with the key
   * character at the same position modulo the key length, so a short key repeats across a longer
   * text.
   */
  private static String xorDecode(String string, String string2) {
    string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    StringBuilder stringBuilder = new StringBuilder();
    char[] cArray = string2.toCharArray();
    int n = constants[0];
    char[] cArray2 = string.toCharArray();
    int n5 = cArray2.length;
    int n4 = constants[0];
    while (isLess(n4, n5)) {
      char c = cArray2[n4];
      stringBuilder.append((char) (c ^ cArray[n % cArray.length]));
      "".length();
      ++n;
      ++n4;
      "".length();
      if (" ".length() != " ".length()) {
        return null;
      }
    }
    return String.valueOf(stringBuilder);
  }

  /**
   * Derives the key from a digest of the second argument, then decodes the first argument from
   * Base64 and decrypts it; any failure prints the stack trace and yields null, which then becomes
   * the label.
   */
  private static String decryptDigestKey(String string, String string2) {
    try {
      SecretKeySpec secretKeySpec =
          new SecretKeySpec(
              MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)), "");
      Cipher cipher = Cipher.getInstance("");
      cipher.init(constants[2], secretKeySpec);
      return new String(
          cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))),
          StandardCharsets.UTF_8);
    } catch (Exception exception) {
      exception.printStackTrace();
      return null;
    }
  }

  /**
   * Same flow as decryptDigestKey, except Arrays.copyOf cuts or zero-pads the digest to the length
   * in table entry 8 to form a DES key.
   */
  private static String decryptDes(String string, String string2) {
    try {
      SecretKeySpec secretKeySpec =
          new SecretKeySpec(
              Arrays.copyOf(
                  MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)),
                  constants[8]),
              "DES");
      Cipher cipher = Cipher.getInstance("DES");
      cipher.init(constants[2], secretKeySpec);

      return new String(
          cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))),
          StandardCharsets.UTF_8);
    } catch (Exception exception) {
      exception.printStackTrace();
      return null;
    }
  }

  /**
   * The array size comes from table entry 14, and every slot render reads must be assigned here or
   * render would show null.
   */
  private static void initLabels() {
    labels = new String[constants[14]];
    TitheInfoBox.labels[constants[0]] = xorDecode("", "");
    TitheInfoBox.labels[constants[1]] =
        xorDecode("", "");
    TitheInfoBox.labels[constants[2]] = xorDecode("", "");
    TitheInfoBox.labels[constants[3]] = xorDecode("", "");
    TitheInfoBox.labels[constants[4]] =
        decryptDes("", "");
    TitheInfoBox.labels[constants[5]] = xorDecode("", "");
    TitheInfoBox.labels[constants[6]] = xorDecode("", "");
    TitheInfoBox.labels[constants[7]] =
        decryptDigestKey("", "");
    TitheInfoBox.labels[constants[8]] = xorDecode("", "");
    TitheInfoBox.labels[constants[9]] =
        decryptDigestKey("", "");
    TitheInfoBox.labels[constants[10]] = xorDecode("", "");
    TitheInfoBox.labels[constants[11]] =
        decryptDigestKey("", "");
  }

  static {
    // Order matters: initLabels uses the table for its array size, indices and loop starts, so
    // initConstants must run before it.
    TitheInfoBox.initConstants();
    TitheInfoBox.initLabels();
  }
}
