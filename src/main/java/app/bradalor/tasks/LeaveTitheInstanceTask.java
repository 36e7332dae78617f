package app.bradalor.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.bradalor.SquireTitheConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
        name = "Leaving Tithe Instance",
        priority = Integer.MAX_VALUE,
        blocking = true
)
public class LeaveTitheInstanceTask extends Task {
    private final SquireTitheConfig config;
    private final Client client;

    @Inject
    public LeaveTitheInstanceTask(SquireTitheConfig config, Client client) {
        this.config = config;
        this.client = client;
    }

    private static final int VARBIT_THRESHOLD;

    static {
        initInts();
        initStrings();
        VARBIT_THRESHOLD = LeaveTitheInstanceTask.ints[2];
    }

    private static String[] strings;
    private static int[] ints;

    @Override
    public boolean run() {
        // Nothing to leave when not inside the instance.
        if (!client.isInInstancedRegion()) return false;

        final Item fruit = Inventory.getFirst(i -> i.getName().endsWith(strings[ints[9]]));

        if (isLess(Vars.getBit(ints[1]), VARBIT_THRESHOLD)
                && !config.fruit().matches(fruit)) return false;

        if (Inventory.contains(i -> i.getName().toLowerCase().contains(strings[ints[8]]))) {
            final List<Item> items = Inventory.getAll(i -> i.getName().contains(strings[ints[7]]));
            if (isPositive(items.size())) {
                for (final Item item : items) {
                    item.interact(strings[ints[0]]);
                }
                return (ints[3] != 0);
            }

            final TileObject first = TileObjects.getNearest(new String[]{strings[ints[3]]});
            if (isNull(first)) return (ints[0] != 0);
            first.interact(strings[ints[4]]);
            return (ints[3] != 0);
        }

        return interactNearestFallback();
    }

    private boolean interactNearestFallback() {
        final TileObject first = TileObjects.getNearest(new String[]{strings[ints[5]]});
        if (isNull(first)) return (ints[0] != 0);

        first.interact(strings[ints[6]]);
        return (ints[3] != 0);
    }

    private static boolean isLess(int i, int i2) {
        return i < i2;
    }

    private static void initStrings() {
        strings = new String[ints[10]];
        strings[ints[0]] = decrypt("", "");
        strings[ints[3]] = decrypt("", "");
        strings[ints[4]] = xorDecode("", "");
        strings[ints[5]] = decrypt("", "");
        strings[ints[6]] = decrypt("", "");
        strings[ints[7]] = xorDecode("", "");
        strings[ints[8]] = xorDecode("", "");
        strings[ints[9]] = xorDecode("", "");
    }

    private static boolean isPositive(int i) {
        return i > 0;
    }

    private static boolean isNull(Object obj) {
        return obj == null;
    }

    private static String decrypt(String str, String str2) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(str2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(ints[4], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initInts() {
        ints = new int[11];
        ints[0] = (0x3C ^ 0x9) & ~(0xF4 ^ 0xC1);
        ints[1] = -(~0x13C0 & 0x33E3) & (~0x4C80 & 0x7FBF);
        ints[2] = -(~0x20C0 & 0x74D3) & (~0x2048 & 0x77DE);
        ints[3] = " ".length();
        ints[4] = "  ".length();
        ints[5] = "   ".length();
        ints[6] = 0x99 ^ 0x9D;
        ints[7] = 0xC4 ^ 0xC1;
        ints[8] = (0x25 ^ 0) ^ (0x21 ^ 2);
        ints[9] = 0x22 ^ 0x25;
        ints[10] = 0xA0 ^ 0xA8;
    }

    // Base64-decodes the input, then XORs it with the repeating key.
    private static String xorDecode(String str, String str2) {
        str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = str2.toCharArray();
        int n = ints[0];
        for (final char c : str.toCharArray()) {
            sb.append((char) (c ^ charArray[n % charArray.length]));
            "".length();
            ++n;
            "".length();
            if (-" ".length() >= 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
}
