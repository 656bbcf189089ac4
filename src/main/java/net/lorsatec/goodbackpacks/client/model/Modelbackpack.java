/*
 * Defines the mesh for one backpack model layer. createBodyLayer builds a mesh with a single part,
 * Body2, from fixed numbers. LAYER_LOCATION names the layer good_backpacks:modelbackpack with
 * layer name main.
 */
package net.lorsatec.goodbackpacks.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;

// The original model art is missing; this is a plain box on the back in its place.
public class Modelbackpack {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("good_backpacks", "modelbackpack"), "main");

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();
		// Body2 uses the numbers -4, 0, 2 and 8, 10, 4, with a zero deformation and a zero pose.
		// These are the same numbers Modelbackpack_Converted uses.
		partdefinition.m_171599_("Body2", CubeListBuilder.m_171558_().m_171488_(-4.0F, 0.0F, 2.0F, 8.0F, 10.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		return LayerDefinition.m_171565_(meshdefinition, 64, 64);
	}
}
