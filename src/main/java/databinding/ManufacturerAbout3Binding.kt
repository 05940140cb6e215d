package databinding

/** R.layout.manufacturer_about_3's binding, under the name AboutPage3Fragment uses. */
typealias ManufacturerAbout3Binding = ContentFragment
