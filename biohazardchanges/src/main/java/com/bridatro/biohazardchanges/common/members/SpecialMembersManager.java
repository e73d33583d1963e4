/*
 * Holds the player names of each MemberGroup in a concurrent map. load first seeds every group
 * with an empty set, then downloads all lists on one background task in declaration order. Until a
 * group's download finishes, lookups for it see the empty set. Queries compare names exactly as
 * they are written in the lists.
 */
package com.bridatro.biohazardchanges.common.members;

import com.mojang.logging.LogUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;

public class SpecialMembersManager {
	private static final Logger LOGGER = LogUtils.getLogger();
	private static final Map<MemberGroup, Set<String>> membersMap = new ConcurrentHashMap<>();

	public static void load() {
		for (MemberGroup group : MemberGroup.values()) {
			membersMap.put(group, Collections.emptySet());
		}
		CompletableFuture.runAsync(() -> {
			for (MemberGroup group : MemberGroup.values()) {
				loadGroup(group);
			}
		});
	}

	/**
	 * Reads one name per line, trimming whitespace and skipping blank lines. The set is published
	 * in one put only after the whole stream is read, so readers never see a half-filled set.
	 */
	private static void loadGroup(MemberGroup group) {
		Set<String> tempSet = new HashSet<>();
		try {
			URL url = new URL(group.getUrl());
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()))) {
				String line;
				while ((line = reader.readLine()) != null) {
					String cleanedName = line.trim();
					if (!cleanedName.isEmpty()) {
						tempSet.add(cleanedName);
					}
				}
			}
			membersMap.put(group, tempSet);
			LOGGER.info("Successfully loaded {} members for group: {}", tempSet.size(), group.name());
		} catch (Exception e) {
			// On any failure the group keeps its previous set, which after load is the empty seed.
			LOGGER.error("Failed to load member list for group: {}", group.name(), e);
		}
	}

	public static boolean isInGroup(String username, MemberGroup group) {
		return membersMap.get(group).contains(username);
	}

	/**
	 * Returns the first matching group in declaration order, so a name listed under both DEV and
	 * SUPPORTER yields DEV; null means the name is in no group.
	 */
	public static MemberGroup getGroup(String username) {
		for (MemberGroup group : MemberGroup.values()) {
			if (isInGroup(username, group)) {
				return group;
			}
		}
		return null;
	}

	public static boolean isSpecial(String username) {
		for (Set<String> groupMembers : membersMap.values()) {
			if (groupMembers.contains(username)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isDev(String username) {
		return isInGroup(username, MemberGroup.DEV);
	}
}
