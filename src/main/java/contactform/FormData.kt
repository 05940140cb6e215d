package contactform

/** What the user has filled in on the contact form (ContactUsViewModel.formData). */
class FormData
