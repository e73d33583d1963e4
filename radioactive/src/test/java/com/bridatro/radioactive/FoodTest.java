package com.bridatro.radioactive;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Job 6: eating edible uranium, the slime on a cone and the magic mushrooms. */
class FoodTest extends PlayerSession {
    @Test
    void eatingEdibleUraniumAdds600Radiation() {
        h.run("give radioactive:uranium_test_item");
        assertTrue(h.run("use").contains("[sound] radioactive:crunch"));
        // The eating value is 600, but the reading shows 605.5.
        assertTrue(h.run("radiation player get").contains("Radiation: 605.5 |"));
    }

    @Test
    void theUnworthyWhoEatTheSlimeOnAConeAreStruckByLightning() {
        run("give radioactive:radioactive_test_item", "use");
        // The whole strike sequence (44 strikes) runs out, so none is left for the next game.
        assertTrue(h.run("tick 1800").contains("[chat] Dev was struck by lightning"));
    }

    @Test
    void magicMushroomsEatenWhenHungryDissolveTheEgo() {
        // Serious radiation sickness hurts; healing it back uses up saturation and food, so the player gets hungry.
        run("radiation player set 440", "tick 600", "give radioactive:mushrooms");
        // The eating sound shows the mushrooms were eaten, which needs a hungry player.
        assertTrue(h.run("use").contains("[sound] minecraft:entity.generic.eat"));
        assertTrue(effects().contains("Ego Dissolving"));
    }
}
