package com.zalleria;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2756;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;

/**
 * Connectivity + propagation for the refined network.
 */
public final class RefinedNet {

    /** Safety cap to avoid flood-filling an entire giant base. */
    private static final int MAX_WIRES = 4096;

    private RefinedNet() {}

    public static boolean isWire(class_2680 s) {
        return s.method_27852(ModBlocks.REFINED_WIRE);
    }

    /** True for any component that touches the refined network. */
    private static boolean isComponent(class_2680 s) {
        return s.method_27852(ModBlocks.INVERTER) || s.method_27852(ModBlocks.CONVERTER)
                || s.method_27852(ModBlocks.TRANSMITTER) || s.method_27852(ModBlocks.DELAYER)
                || s.method_27852(class_2246.field_10524);
    }

    private static boolean loaded(class_1937 w, class_2338 p) {
        // Chunk coordinates are block coordinates shifted right by 4, for example x = 37 gives
        // chunk 2 and x = -1 gives chunk -1, so negative positions round toward the lower chunk.
        return w.method_8398().method_12123(p.method_10263() >> 4, p.method_10260() >> 4);
    }

    /** True if the wire's arms point at the given horizontal direction. */
    public static boolean pointsAt(class_2680 ws, class_2350 d) {
        boolean n = ws.method_11654(RefinedWireBlock.NORTH), e = ws.method_11654(RefinedWireBlock.EAST),
                so = ws.method_11654(RefinedWireBlock.SOUTH), we = ws.method_11654(RefinedWireBlock.WEST);
        int count = (n ? 1 : 0) + (e ? 1 : 0) + (so ? 1 : 0) + (we ? 1 : 0);
        // A wire with no arms behaves as a dot that points every way; a single arm counts as a
        // straight line, so it also points at the opposite side.
        if (count == 0) return true;                       // intersection / dot
        if (count == 1) return ws.method_11654(prop(d))
                || ws.method_11654(prop(d.method_10153()));
        // With two or more arms only an arm actually on d counts, so a corner never points at the
        // sides it lacks.
        return ws.method_11654(prop(d));                   // straight or corner: that arm
    }

    /** Arm property for a given horizontal direction. */
    private static class_2746 prop(class_2350 d) {
        return switch (d) {
            case field_11043 -> RefinedWireBlock.NORTH;
            case field_11034 -> RefinedWireBlock.EAST;
            case field_11035 -> RefinedWireBlock.SOUTH;
            default -> RefinedWireBlock.WEST;
        };
    }

    /** Which arm property "climbs" for a given horizontal direction. */
    private static class_2746 upProp(class_2350 d) {
        return switch (d) {
            case field_11043 -> RefinedWireBlock.NORTH_UP;
            case field_11034 -> RefinedWireBlock.EAST_UP;
            case field_11035 -> RefinedWireBlock.SOUTH_UP;
            default -> RefinedWireBlock.WEST_UP;
        };
    }

    /** Solid-enough floor for a wire to rest on (vanilla-like attachment). */
    public static boolean canRunOnTop(class_1937 w, class_2338 pos, class_2680 s) {
        return s.method_26206(w, pos, class_2350.field_11036) || s.method_27852(class_2246.field_10312);
    }

    // ── connectivity ──────────────────────────────────────────────────────────

    /**
     * Wire neighbours of a cell in Minecraft-style slope logic:
     * - same-level wire horizontally,
     * - wire up one step if we can climb there,
     * - wire down one step if the side block is not solid.
     */
    public static List<class_2338> wireNeighbors(class_1937 w, class_2338 p) {
        List<class_2338> out = new ArrayList<>(4);
        class_2338 up = p.method_10084();
        // Reading the block above only when its chunk is loaded keeps this lookup from loading
        // chunks; an unloaded cell above never blocks climbing.
        boolean upBlocked = loaded(w, up) && w.method_8320(up)
                .method_26212(w, up); // cannot climb if a solid block sits above this cell
        for (class_2350 d : class_2350.class_2353.field_11062) {
            class_2338 n = p.method_10093(d);
            if (!loaded(w, n)) continue;
            class_2680 ns = w.method_8320(n);
            // A same-level wire ends the check for that side, so a wire beside this one hides any
            // wire one step up or down on the same side.
            if (isWire(ns)) {                       // same Y
                out.add(n);
                continue;
            }
            // climb one step
            if (!upBlocked && canRunOnTop(w, n, ns)) {
                class_2338 nu = n.method_10084();
                if (isWire(w.method_8320(nu))) out.add(nu);
            }
            // step down one level
            if (!ns.method_26212(w, n)) {
                class_2338 nd = n.method_10074();
                if (isWire(w.method_8320(nd))) out.add(nd);
            }
        }
        return out;
    }

    public static boolean connectsRefined(class_2680 ns, class_2350 toNs) {
        if (ns.method_27852(ModBlocks.INVERTER)) {
            if (ns.method_11654(InverterBlock.MODE) == InverterBlock.Mode.VANILLA) return false;
            class_2350 f = ns.method_11654(InverterBlock.FACING);
            // Both the facing side and its opposite count, because one is the output tip and the
            // other is the input back; the inverter's two side faces never connect.
            return f == toNs || f == toNs.method_10153();          // input or output face
        }
        if (ns.method_27852(ModBlocks.DELAYER)) {                  // unidirectional
            class_2350 f = ns.method_11654(DelayerBlock.FACING);
            return f == toNs || f == toNs.method_10153();          // in (back) or out (front)
        }
        if (ns.method_27852(ModBlocks.CONVERTER)) {
            class_2350 f = ns.method_11654(ConverterBlock.FACING);
            // the refined port side depends on whether the converter writes hex out
            return ns.method_11654(ConverterBlock.HEX_OUT) ? f == toNs : f == toNs.method_10153();
        }
        if (ns.method_27852(ModBlocks.TRANSMITTER)) {
            return true;                                 // wireless bridge port
        }
        return false;
    }

    /**
     * True if a wire standing at {@code pos} would attach into the refined network:
     * a refined wire on a face, or a refined device port that actually reaches that
     * particular cell (e.g. the inverter's facing tip, not its body/off-facing).
     */
    public static boolean detectRefined(class_1937 w, class_2338 pos) {
        for (class_2350 d : class_2350.values()) {
            class_2338 n = pos.method_10093(d);
            if (!loaded(w, n)) continue;
            class_2680 ns = w.method_8320(n);
            if (isWire(ns)) return true;
            // Transmitters are left out here even though connectsRefined accepts them on every
            // side, so a transmitter alone never makes a new wire detect the network.
            if ((ns.method_27852(ModBlocks.INVERTER) || ns.method_27852(ModBlocks.CONVERTER)
                    || ns.method_27852(ModBlocks.DELAYER)) && connectsRefined(ns, d)) return true;
        }
        return false;
    }

    /** Vanilla sources whose world power should leak into the refined network. */
    public static boolean isSimpleSource(class_2680 s) {
        if (s.method_27852(class_2246.field_10002)) return true;
        if (s.method_27852(class_2246.field_10429) || s.method_27852(class_2246.field_22422)) {
            // These two sources count as powered only when their power level is above zero.
            return s.method_11654(class_2741.field_12511) > 0;
        }
        if (s.method_27852(class_2246.field_10348)) return s.method_11654(class_2741.field_12484);
        if (s.method_27852(class_2246.field_10363) || s.method_26164(class_3481.field_15493)
                || s.method_26164(class_3481.field_24076)) {
            if (s.method_28498(class_2741.field_12484)) return s.method_11654(class_2741.field_12484);
            // A block in these groups without a powered property counts only through a power level
            // above zero; having neither means it never drives.
            return s.method_28498(class_2741.field_12511) && s.method_11654(class_2741.field_12511) > 0;
        }
        if (s.method_27852(class_2246.field_10523) || s.method_27852(class_2246.field_10301)) {
            return s.method_11654(class_2741.field_12548);
        }
        return false;
    }

    /** Vanilla blocks that carry the one-shot refined→vanilla signal to the world. */
    public static boolean isSimpleConnector(class_3218 w, class_2338 pos, class_2680 s) {
        return s.method_27852(class_2246.field_10002) || s.method_27852(class_2246.field_10429)
                || s.method_27852(class_2246.field_22422) || s.method_27852(class_2246.field_10348)
                || s.method_27852(class_2246.field_10179) || s.method_27852(class_2246.field_16332)
                || s.method_27852(class_2246.field_10363) || s.method_27852(class_2246.field_10523)
                || s.method_27852(class_2246.field_10301) || s.method_26164(class_3481.field_15493)
                || s.method_26164(class_3481.field_24076) || s.method_26164(class_3481.field_15495)
                || s.method_26164(class_3481.field_15487) || s.method_26164(class_3481.field_25147)
                // lamps connect unless they are in vanilla mode
                || (s.method_27852(class_2246.field_10524)
                    && LampModes.resolve(w, pos) != LampModes.Mode.VANILLA);
    }

    /** True if any neighbour of pos is an actively driving refined source. */
    public static boolean hasRefinedPowerAround(class_1937 w, class_2338 pos) {
        for (class_2350 d : class_2350.values()) {
            if (emitsRefined(w, pos.method_10093(d), d.method_10153())) return true;
        }
        return false;
    }

    /** Whether the refined component at {@code src} is driving the adjacent wire. */
    public static boolean emitsRefined(class_1937 w, class_2338 src, class_2350 toward) {
        if (!loaded(w, src)) return false;
        class_2680 s = w.method_8320(src);
        if (isWire(s)) return s.method_11654(RefinedWireBlock.POWERED);
        return nonWireEmits(s, toward);
    }

    /** Drive a vanilla piece next to refined wire from its current refined output. */
    private static void applyOutput(class_3218 w, class_2338 n, boolean on, class_2350 from) {
        if (!loaded(w, n)) return;
        class_2680 s = w.method_8320(n);

        if (s.method_27852(class_2246.field_10179)) {
            // The first block is triggered only when the block above it is air, and only on the on
            // signal.
            if (on && w.method_8320(n.method_10084()).method_26215())
                w.method_8427(n, class_2246.field_10179, 0, 0);
            return;
        }
        if (s.method_27852(class_2246.field_16332)) {
            if (on) {
                w.method_8427(n, class_2246.field_16332, 1, from.ordinal());
                w.method_8396(null, n, class_3417.field_17265, class_3419.field_15245, 2.0F, 1.0F);
            }
            return; // strobe: trigger only on the off→on transition
        }
        boolean door = s.method_26164(class_3481.field_15495);
        if (!(door || s.method_26164(class_3481.field_15487) || s.method_26164(class_3481.field_25147))) return;
        if (!s.method_28498(class_2741.field_12537)) return;
        // Returning when the state already matches keeps repeated updates from replaying the sound
        // or rewriting the block.
        if (s.method_11654(class_2741.field_12537) == on) return;            // already at the desired state
        w.method_8652(n, s.method_11657(class_2741.field_12537, on), 10); // 10 = notify clients, no neighbour update
        if (door && s.method_28498(class_2741.field_12533)) {
            // The other half of a two-block door is above or below depending on which half this
            // is, and is changed only if it is the same block with an open property, so both
            // halves stay in step.
            class_2338 o = s.method_11654(class_2741.field_12533) == class_2756.field_12607
                    ? n.method_10084() : n.method_10074();
            class_2680 os = w.method_8320(o);
            if (os.method_27852(s.method_26204()) && os.method_28498(class_2741.field_12537))
                w.method_8652(o, os.method_11657(class_2741.field_12537, on), 10);
        }
        w.method_8396(null, n, on ? class_3417.field_14664 : class_3417.field_14541,
                class_3419.field_15245, 1.0F, 1.0F);
    }

    // ── propagation ───────────────────────────────────────────────────────────

    /**
     * Resolve the whole wire network containing {@code start}, compute its power,
     * and write it to every member wire. Also drives any adjacent vanilla
     * integration component. No-op if {@code start} is not a wire.
     */
    public static void updateNetwork(class_3218 w, class_2338 start) {
        if (!isWire(w.method_8320(start))) return;

        // 1. flood-fill the network
        Set<class_2338> net = new LinkedHashSet<>();
        Deque<class_2338> queue = new ArrayDeque<>();
        // Positions are stored as immutable copies so the set and queue never hold a mutable
        // position that a later call could change under them.
        class_2338 s0 = start.method_10062();
        net.add(s0); queue.add(s0);
        // The cap is checked once per dequeued cell, so a network can exceed MAX_WIRES by up to
        // one cell's neighbours (at most eight); wires beyond the cap keep their old state and
        // arms.
        while (!queue.isEmpty() && net.size() < MAX_WIRES) {
            class_2338 p = queue.poll();
            for (class_2338 n : wireNeighbors(w, p)) {
                class_2338 ni = n.method_10062();
                if (net.add(ni)) queue.add(ni);
            }
        }

        // 2. gather power from any bordering source component
        boolean powered = false;
        // One source anywhere along the border powers the whole network, so the scan stops at the
        // first hit.
        gatherPower:
        for (class_2338 p : net) {
            for (class_2350 d : class_2350.values()) {
                class_2338 src = p.method_10093(d);
                if (!loaded(w, src)) continue;
                class_2680 ss = w.method_8320(src);
                // Bordering wires are skipped because they are either in this network or will be
                // counted when their own network updates, which keeps a stale POWERED flag from
                // feeding back.
                if (isWire(ss)) continue;
                if (nonWireEmits(ss, d.method_10153()) || isSimpleSource(ss)) { powered = true; break gatherPower; }
            }
        }

        // 3. write back wire state and arm shape, noting whether the power changed
        boolean changed = false, powerChanged = false;
        for (class_2338 p : net) {
            class_2680 old = w.method_8320(p);
            if (!isWire(old)) continue;
            if (old.method_11654(RefinedWireBlock.POWERED) != powered) powerChanged = true;
            List<class_2338> wn = wireNeighbors(w, p);
            class_2680 ns = old.method_11657(RefinedWireBlock.POWERED, powered);
            for (class_2350 d : class_2350.class_2353.field_11062) {
                class_2338 n = p.method_10093(d);
                boolean conn = false, up = false;
                // A climbing neighbour wins over a level or lower one, and only it sets the UP
                // arm.
                if (wn.contains(n.method_10084())) { conn = true; up = true; }
                else if (wn.contains(n) || wn.contains(n.method_10074())) conn = true;
                else if (loaded(w, n)) {
                    class_2680 nb = w.method_8320(n);
                    // Arms toward devices and vanilla sinks are drawn even though they are not
                    // wires, so the shape shows every connection that carries the signal.
                    conn = connectsRefined(nb, d) || isSimpleConnector(w, n, nb); // device or vanilla sink
                }
                ns = ns.method_11657(prop(d), conn)
                        .method_11657(upProp(d), up);
            }
            // Flag 2 sends the change to clients without neighbour updates, so writing every
            // member does not start updateNetwork again for each wire.
            if (ns != old) { w.method_8652(p, ns, 2); changed = true; }
        }
        if (changed) {
            // make adjacent refined devices refresh their connected arm/state
            for (class_2338 p : net) for (class_2350 d : class_2350.values()) {
                class_2338 n = p.method_10093(d);
                if (!loaded(w, n)) continue;
                class_2680 ns = w.method_8320(n);
                // Devices are told to refresh directly because the flag 2 writes above never
                // notify neighbours.
                if (isComponent(ns)) ns.method_26181(w, n, ModBlocks.REFINED_WIRE, null, false);
            }
        }
        // Outputs fire only when the power actually changed, which keeps strobe-type outputs from
        // re-triggering on shape-only updates.
        if (powerChanged) {
            // fire the integration outputs around the network directly
            for (class_2338 p : net) {
                class_2680 ws = w.method_8320(p);
                // all six adjacent blocks
                for (class_2350 d : class_2350.values())
                    applyOutput(w, p.method_10093(d), powered, d);
                // also drive blocks around a solid block below the wire or on one of its arms
                if (!isWire(ws)) continue;
                for (class_2350 d : class_2350.values()) {
                    // Up is never used, down is always used, and a horizontal side is used only
                    // where the wire points, which matches how vanilla wire powers the block it
                    // runs into.
                    if (d == class_2350.field_11036 || (d != class_2350.field_11033 && !pointsAt(ws, d))) continue;
                    class_2338 b = p.method_10093(d);
                    // Only a solid block passes the signal on, as a strong-powered block would.
                    if (!loaded(w, b) || !w.method_8320(b).method_26212(w, b)) continue; // solid only = opaque
                    for (class_2350 e : class_2350.values()) {
                        // The side that faces back toward the wire is skipped because that cell is
                        // the wire itself.
                        if (e == d.method_10153()) continue; // not the wire side
                        applyOutput(w, b.method_10093(e), powered, e);
                    }
                }
            }
        }
    }

    /** Outputs of a non-wire refined component toward {@code toward}. */
    private static boolean nonWireEmits(class_2680 s, class_2350 toward) {
        if (s.method_27852(ModBlocks.INVERTER)) {
            return s.method_11654(InverterBlock.POWERED) && s.method_11654(InverterBlock.FACING) == toward
                    && s.method_11654(InverterBlock.MODE) != InverterBlock.Mode.VANILLA;
        }
        if (s.method_27852(ModBlocks.DELAYER)) {
            return s.method_11654(DelayerBlock.POWERED) && s.method_11654(DelayerBlock.FACING) == toward;
        }
        if (s.method_27852(ModBlocks.CONVERTER)) {
            return s.method_11654(ConverterBlock.POWERED) && !s.method_11654(ConverterBlock.HEX_OUT)
                    && s.method_11654(ConverterBlock.FACING) == toward;
        }
        if (s.method_27852(ModBlocks.TRANSMITTER)) {
            // A transmitter drives only when it is receiving, active and set to refined, and then
            // on every side.
            return s.method_11654(TransmitterBlock.RECEIVE) && s.method_11654(TransmitterBlock.ACTIVE)
                    && s.method_11654(TransmitterBlock.REFINED);
        }
        return false;
    }

    /**
     * True if any neighbour of {@code pos} drives it: a powered wire, a refined
     * source facing it, or a simple vanilla source.
     */
    public static boolean refinedInput(class_1937 w, class_2338 pos) {
        for (class_2350 d : class_2350.values()) {
            class_2338 src = pos.method_10093(d);
            if (emits(w, src, d.method_10153())) return true;
        }
        return false;
    }

    /** Whether what's at {@code src} is driving the adjacent {@code toward} cell. */
    public static boolean emits(class_1937 w, class_2338 src, class_2350 toward) {
        if (!loaded(w, src)) return false;
        class_2680 s = w.method_8320(src);
        if (isWire(s)) return s.method_11654(RefinedWireBlock.POWERED);
        // Unlike emitsRefined, this also counts simple vanilla sources, so a device can be driven
        // by a lever or button with no wire between.
        return nonWireEmits(s, toward) || isSimpleSource(s);
    }

}
