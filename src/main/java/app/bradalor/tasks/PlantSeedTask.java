package app.bradalor.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.bradalor.SquireTitheConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
        name = "Planting Seed",
        priority = 10,
        blocking = true
)
public class PlantSeedTask extends BradaLorTask {
    private final SquireTitheConfig config;

    @Inject
    protected PlantSeedTask(FarmManager manager, SquireTitheConfig config) {
        super(manager);
        this.config = config;
    }

    static {
        initInts();
        initStrings();
    }

    private static String[] strings;
    private static int[] ints;

    @Override
    public boolean run() {
        final Item seed = Inventory.getFirst(i -> i.getName().endsWith(strings[ints[4]]));
        if (isNull(seed)) return (ints[0] != 0);

        if (isLess(seed.getQuantity(), context.countEmptyPatches())) return (ints[0] != 0);

        if (isLess(context.countWaterCharges(), ints[1] * context.countEmptyPatches())) return (ints[0] != 0);

        if (isNotPositive(context.getNextPatchIndex()) && isNotEqual(Movement.getRunEnergy(), ints[2]) && config.waitForEnergy()) {
            return (ints[0] != 0);
        }

        final List<Item> nextItemToUse = Inventory.getAll(i -> i.getName().contains(strings[ints[3]]));
        if (!isPositive(nextItemToUse.size())) {
            // Pick a patch whose object id maps to the empty state.
            final TileObject emptyPatch = context
                    .findNearestOffset(tile -> isSame(FarmObjectType.fromId(tile.getId()), FarmObjectType.EMPTY));
            if (isNull(emptyPatch)) return (ints[0] != 0);

            seed.useOn(emptyPatch);
            return (ints[3] != 0);
        }

        for (final Item item : nextItemToUse) {
            item.interact(strings[ints[0]]);
        }

        return (ints[3] != 0);
    }

    private static boolean isLess(int i, int i2) {
        return i < i2;
    }

    private static boolean isNotPositive(int i) {
        return i <= 0;
    }

    private static boolean isSame(Object obj, Object obj2) {
        return obj == obj2;
    }

    private static boolean isPositive(int i) {
        return i > 0;
    }

    private static boolean isNull(Object obj) {
        return obj == null;
    }

    private static boolean isNotEqual(int i, int i2) {
        return i != i2;
    }

    private static void initStrings() {
        strings = new String[ints[5]];
        strings[ints[0]] = decryptDes("", "");
        strings[ints[3]] = xorDecode("", "");
        strings[ints[4]] = decrypt("", "");
    }

    private static String decryptDes(String str, String str2) {
        try {
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(str2.getBytes(StandardCharsets.UTF_8)), ints[6]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[4], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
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
            if (" ".length() > "  ".length()) {
                return null;
            }
        }
        return String.valueOf(sb);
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
        ints = new int[7];
        ints[0] = (99 + 57 - 67 + 81 ^ 88 + 11 - 11 + 46) & (0x64 ^ 0x42 ^ (0x42 ^ 0x48) ^ -" ".length());
        ints[1] = (0x9F ^ 0xBA) ^ (0x18 ^ 0x39);
        ints[2] = (0xF3 ^ 0xA6) ^ (0x92 ^ 0xA3);
        ints[3] = " ".length();
        ints[4] = "  ".length();
        ints[5] = "   ".length();
        ints[6] = (0xCF ^ 0xC4) ^ "   ".length();
    }
}
